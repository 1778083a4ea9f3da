/*
 * Saves the edited profile by uploading the avatar and then the name on the IO dispatcher. If both
 * succeed, it refreshes the contact, pushes it to global data and leaves the screen. The
 * presenter's fields are read as a snapshot before the work starts, and each failing step reaches
 * handleUpdateError with its own UpdateErrors value. Once the contact step is reached, the fields
 * are reset from the refreshed contact and the view is rebound, whether or not the global-data
 * update failed.
 */
package ru.telvolin.search.presentation.screens.settings.profile.profileedit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class ProfileEditPresenterOnSaveProfileClosure(private val presenter: ProfileEditPresenter) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(presenter) {
            viewState.showProgressLoader()
            val sendOwnerUser = ownerUser
            val sendAvatarState = currentAvatarState
            // NonCancellable lets each upload finish even if the calling scope is cancelled; the
            // avatar step completes before the name step starts.
            val updateAvatarUrl = withContext(
                Dispatchers.IO + NonCancellable,
                ProfileEditPresenterUpdateAvatarAsyncClosure2(presenter, sendOwnerUser, sendAvatarState),
            )
            val sendNameState = currentNameState
            val aliasName = withContext(
                Dispatchers.IO + NonCancellable,
                ProfileEditPresenterUpdateProfileAsyncClosure2(presenter, sendOwnerUser, sendNameState),
            )

            // If both steps failed, only the avatar error is reported, because the elvis picks it
            // first.
            if (updateAvatarUrl?.throwable != null || aliasName?.throwable != null) {
                handleUpdateError(
                    updateAvatarUrl?.throwable ?: aliasName?.throwable!!,
                    ProfileEditPresenter.UpdateErrors.PROFILE,
                )
                viewState.hideProgressLoader()
            } else {
                // sendOwnerUser is the same object as ownerUser, so these assignments change the
                // presenter's owner in place.
                sendOwnerUser?.apply {
                    updateAvatarUrl?.updatedAvatarUrl?.let {
                        avatar = it
                    }
                    aliasName?.updatedAliasName?.let {
                        name = it
                    }
                }
                if (sendOwnerUser == null) {
                    viewState.hideProgressLoader()
                } else {
                    // getContact returns a contact and an error as a pair; an error shows the
                    // contact dialog, but the save still goes on with the returned contact.
                    val currentOwnerUser = contactsInfo.getContact(sendOwnerUser).run {
                        second?.let {
                            handleUpdateError(
                                it,
                                ProfileEditPresenter.UpdateErrors.CONTACT,
                            )
                        }
                        first
                    }
                    val errorGlobalData =
                        updateGlobalDataRxAsync(currentOwnerUser)?.let {
                            ProfileEditPresenter.GlobalDataUpdateException(
                                it,
                            )
                        }

                    if (errorGlobalData != null) {
                        handleUpdateError(errorGlobalData, ProfileEditPresenter.UpdateErrors.OWNER)
                    }

                    // The copy keeps ownerUser from sharing the instance just sent to global data.
                    ownerUser = currentOwnerUser.copy()
                    currentAvatarState = currentOwnerUser.avatar

                    currentNameState = currentOwnerUser.name

                    updateOwner(currentAvatarState, currentNameState, currentOwnerUser.msisdn)
                    // The screen stays open only when the global-data update failed, so that
                    // dialog stays visible; a contact error alone still exits.
                    if (errorGlobalData == null) {
                        router.exit()
                    }
                    viewState.hideProgressLoader()
                }
            }
        }
    }
}
