/*
 * Loads the profile screen by fetching the owner contact and showing an error dialog if there is
 * none. Otherwise it fills the avatar and name state and binds them to the view. A bitmap left in
 * the result store under the crop screen's key replaces the avatar.
 */
package ru.telvolin.search.presentation.screens.settings.profile.profileedit

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.screens.Screens

class ProfileEditPresenterOnUpdateDataClosure(private val presenter: ProfileEditPresenter) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(presenter) {
            ownerUser = contactsInfo.getOwnerUser(false)
            if (ownerUser == null) {
                viewState.showUpdateDataErrorDialog()
            } else {
                resultStore.getScreenData(Screens.Cropp().screenKey)?.let { result ->
                    result[ResultType.BITMAP]?.let { data ->
                        currentAvatarState = ConfigDao.DefaultImpls.encodeDataUri(data as Bitmap, 200, 200, 73)
                    }
                }
                // Values already set, such as a name typed before a reload, win over the stored
                // contact, which is used only when nothing is set.
                currentAvatarState = currentAvatarState ?: ownerUser?.avatar
                currentNameState = currentNameState ?: ownerUser?.name
                with(viewState) {
                    updateOwner(currentAvatarState, currentNameState, ownerUser?.msisdn)
                }
            }
            // Runs in both branches, including after the error dialog.
            viewState.setAvatarVisible()
        }
    }
}
