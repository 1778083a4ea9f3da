/*
 * Refreshes the SOS settings screen for SosPresenter as a suspend lambda: with the loader shown,
 * it updates global settings (optionally from cache) and the selected person, and reports each
 * failure through its own handler. After the loader is hidden, contacts are reloaded only if the
 * global update succeeded.
 */
package ru.telvolin.search.presentation.screens.settings.sos

import kotlinx.coroutines.CoroutineScope

class SosPresenterOnUpdateDataClosure(
    private val presenter: SosPresenter,
    private val shouldUseCache: Boolean,
    private val hasReadContactsPermission: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(presenter) {
            mViewStateAsView.showProgressLoader()
            val multifactorySettingsDataResult = updateGlobalDataAsync(shouldUseCache)
            val person = receiveSelectedPersonAsync().person
            // With no selected person, the fallback result carries a null throwable, so
            // handlePersonUpdateError is skipped.
            val personResult = person?.let { updatePersonAsync(it) } ?: SosPersonUpdateResult(false, null)

            multifactorySettingsDataResult.throwable?.let { handleUpdateError(it) }
            personResult.throwable?.let { handlePersonUpdateError(it) }
            handleUpdateSuccessAsync()

            mViewStateAsView.hideProgressLoader()

            // handleUpdateSuccessAsync runs on both branches, even after a failure.
            if (multifactorySettingsDataResult.throwable == null) {
                val result = updateContactsAsync(hasReadContactsPermission)
                result.throwable?.let { handleUpdateError(it) }
                handleUpdateSuccessAsync()
            } else {
                handleUpdateSuccessAsync()
            }
        }
    }
}
