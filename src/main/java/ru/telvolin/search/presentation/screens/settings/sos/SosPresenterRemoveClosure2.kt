/*
 * Sends the given person through updatePersonAsync while the loader is shown and reports any
 * failure. handleUpdateSuccessAsync runs even when the update failed.
 */
package ru.telvolin.search.presentation.screens.settings.sos

import kotlinx.coroutines.CoroutineScope
import ru.telvolin.search.data.models.person.Person

class SosPresenterRemoveClosure2(
    private val presenter: SosPresenter,
    private val person: Person
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(presenter) {
            mViewStateAsView.showProgressLoader()
            updatePersonAsync(person).throwable?.let { handlePersonUpdateError(it) }
            handleUpdateSuccessAsync()
            mViewStateAsView.hideProgressLoader()
        }
    }
}
