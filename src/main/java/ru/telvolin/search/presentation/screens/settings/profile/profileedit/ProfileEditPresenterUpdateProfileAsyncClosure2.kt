/*
 * Builds the owner's name update. When the edited name is null or the presenter reports it
 * unchanged, it returns the stored name with a null second field and skips the repository.
 * Otherwise it saves the new name through the repository, passing the stored name alongside.
 */
package ru.telvolin.search.presentation.screens.settings.profile.profileedit

import kotlinx.coroutines.CoroutineScope
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.repositories.profile.ProfileUpdateResult

/**
 * Метод, обновляющий имя и фамилию владельца.
 * Вызывает метод сохранения профиля.
 */
class ProfileEditPresenterUpdateProfileAsyncClosure2(
    private val presenter: ProfileEditPresenter,
    private val localOwnerUser: ContactInfo?,
    private val currentNameState: String?
) : suspend (CoroutineScope) -> ProfileUpdateResult? {

    override suspend fun invoke(scope: CoroutineScope): ProfileUpdateResult? {

        // A missing owner gives null rather than a ProfileUpdateResult.
        localOwnerUser ?: return null

        // isNameNotChanged is evaluated before the null check, so it may receive a null name;
        // either condition alone skips the save.
        val result: ProfileUpdateResult = if (
            presenter.isNameNotChanged(localOwnerUser, currentNameState)
            ||
            currentNameState == null
        ) {
            ProfileUpdateResult(
                localOwnerUser.name,
                null
            )
        } else {
            // Here currentNameState is already non-null, so the fallback to the stored name is not
            // reached.
            presenter.profileRepository.saveProfile(
                localOwnerUser.owner,
                currentNameState ?: localOwnerUser.name,
                localOwnerUser.name
            )
        }
        return result
    }
}
