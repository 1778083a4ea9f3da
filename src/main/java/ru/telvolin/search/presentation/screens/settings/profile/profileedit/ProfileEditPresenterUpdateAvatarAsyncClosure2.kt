/*
 * Works out which avatar change to send for the owner by comparing the edited avatar state with
 * the stored avatar url. Depending on the result, it calls the presenter's profile repository to
 * delete or save the avatar, or returns the stored url with a null second field.
 */
package ru.telvolin.search.presentation.screens.settings.profile.profileedit

import kotlinx.coroutines.CoroutineScope
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.repositories.profile.AvatarUpdateResult

/**
 * Метод, обновляющий url аватара владельца.
 * Вызывает метод сохранения/удаления аватара.
 */
class ProfileEditPresenterUpdateAvatarAsyncClosure2(
    private val presenter: ProfileEditPresenter,
    private val localOwnerUser: ContactInfo?,
    private val currentAvatarState: String?
) : suspend (CoroutineScope) -> AvatarUpdateResult? {

    override suspend fun invoke(scope: CoroutineScope): AvatarUpdateResult? {
        // Without an owner there is nothing to compare, so the result is null instead of an
        // AvatarUpdateResult.
        localOwnerUser ?: return null

        val avatarUrl = localOwnerUser.avatar

        // Аватар был удален
        if (currentAvatarState.isNullOrEmpty() && !avatarUrl.isNullOrEmpty()) {
            // Delete is chosen only when the edited state is null or empty while a stored url
            // exists. For example, state "" with stored url "a" deletes "a".
            return presenter.profileRepository.deleteAvatar(
                localOwnerUser.owner,
                avatarUrl ?: ""
            )
            // Аватар был изменен (и не был удален)
        } else if (
            !currentAvatarState.isNullOrEmpty() &&
            currentAvatarState != avatarUrl
        ) {
            // Save is chosen when the edited state is non-empty and differs from the stored url,
            // which is passed as the previous value, or "" if absent.
            return presenter.profileRepository.saveAvatar(
                localOwnerUser.owner,
                currentAvatarState ?: "",
                avatarUrl ?: ""
            )
        }

        // Both empty, or equal values: no repository call is made.
        return AvatarUpdateResult(
            avatarUrl ?: "",
            null
        )
    }
}
