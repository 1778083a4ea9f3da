/*
 * Runs as a suspend block in a coroutine scope, reads the presenter's search text and removal ids,
 * and sends the result through the view state.
 */
package ru.telvolin.search.presentation.screens.users.select

import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import ru.telvolin.search.data.models.contactinfo.StatusEnum

// Loads the visible approved contacts that are not being removed, narrows them by the search text and shows them.
class UsersSelectPresenterRefreshListClosure(private val presenter: UsersSelectPresenter) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Both branches drop contacts whose id is in mRemovingIds and any that are not APPROVED.
        // With a search, a contact's lowercased name or its msisdn must also contain the text, so
        // "ann" matches "Anna" and "12" matches "5551234".
        val list = if (presenter.search.isNotEmpty()) {
            presenter.users.getAllVisible(null)
                .asSequence()
                .filter {
                    it.name!!.lowercase(Locale.getDefault()).contains(presenter.search) ||
                        it.msisdn!!.contains(presenter.search)
                }
                .filter { !presenter.mRemovingIds.contains(it.id) }
                .filter { it.status == StatusEnum.APPROVED.name }
        } else {
            presenter.users.getAllVisible(null)
                .asSequence()
                .filter { !presenter.mRemovingIds.contains(it.id) }
                .filter { it.status == StatusEnum.APPROVED.name }
        }.toList()
        // isSearch tells the view whether the list is a search result.
        presenter.viewState.refreshList(ArrayList(list), isSearch = presenter.search.isNotEmpty())
    }
}
