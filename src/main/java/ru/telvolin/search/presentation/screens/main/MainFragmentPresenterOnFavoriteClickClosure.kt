/*
 * Coroutine block for a favourite click: it logs the interaction, stores the contact as the
 * selected user, then passes it to selectUser with true.
 */
package ru.telvolin.search.presentation.screens.main

import kotlinx.coroutines.CoroutineScope
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics

class MainFragmentPresenterOnFavoriteClickClosure(private val presenter: MainFragmentPresenter, private val user: ContactInfo?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        presenter.analytics.logInteractionEvent(Analytics.Interactions.KARTA_ON_IZBRANNYI_CLICK)

        // The contact is stored before selectUser runs, and a null user is stored and passed on
        // unchanged.
        presenter.selectedUser = user

        presenter.selectUser(user, true)
    }
}
