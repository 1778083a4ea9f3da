/*
 * Holds the editable state of the profile screen, along with the checks and error routing that the
 * save and load closures call into. ownerUser, currentAvatarState and currentNameState are shared
 * mutable fields. The load closure fills them, a name commit from the view updates the name, and
 * the save closure reads them once as a snapshot and then resets them. Failures from any save step
 * come back through handleUpdateError. It picks a dialog from the exception type and, as a
 * fallback, from the UpdateErrors value naming the step that failed.
 */
package ru.telvolin.search.presentation.screens.settings.profile.profileedit

import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.rx2.awaitFirst
import retrofit2.HttpException
import ru.telvolin.search.data.models.ErrorResponse
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.profile.ProfileRepository
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router

class ProfileEditPresenter(
    val globalData: GlobalData,
    val contactsInfo: ContactsInfo,
    val profileRepository: ProfileRepository,
    val router: Router,
    val resultStore: ResultStoreDataSource,
) : BasePresenter<ProfileEditView>() {

    var ownerUser: ContactInfo? = null
    var currentAvatarState: String? = null
    var currentNameState: String? = null

    fun onUserNameCommit(userName: String) {
        // Strips every leading and trailing character at or below a space, so newlines and other
        // control characters go too; " Ann\n" becomes "Ann".
        currentNameState = userName.trim { it <= ' ' }
    }

    fun isNameNotChanged(contact: ContactInfo?, alias: String?): Boolean {
        // True only for a non-empty alias equal to the contact's name; a null or empty alias
        // always counts as changed, even when the name is empty too.
        return !alias.isNullOrEmpty() && alias == contact?.name
    }

    fun isNothingChanged(contact: ContactInfo?, avatar: String?, name: String?): Boolean {
        // An empty new avatar counts as unchanged only when the contact has no avatar either;
        // otherwise both avatars must be equal, and in every case the name must also pass
        // isNameNotChanged.
        return if (avatar.isNullOrEmpty()) {
            if (contact?.avatar.isNullOrEmpty()) {
                isNameNotChanged(contact, name)
            } else {
                false
            }
        } else {
            avatar == contact?.avatar && isNameNotChanged(contact, name)
        }

    }

    internal fun handleUpdateError(
        throwable: Throwable,
        errors: UpdateErrors,
    ) {
        // The loader is hidden before any dialog is shown.
        viewState.hideProgressLoader()
        // HTTP failures show the server's message when it is non-blank, I/O failures show the
        // disconnect dialog, and anything else falls back to the dialog for the failed step.
        when (val exception = ConfigDao.DefaultImpls.getNormalException(throwable)) {
            is HttpException -> {
                (ErrorResponse.of(exception).message ?: "").let { message ->
                    if (message.isNotBlank()) {
                        viewState.showResponseMessageErrorDialog(message)
                    } else {
                        showContextErrorDialog(errors)
                    }
                }
            }

            is IOException -> {
                viewState.showDisconnectErrorDialog()
            }

            else -> {
                showContextErrorDialog(errors)
            }
        }
    }

    fun showContextErrorDialog(errors: UpdateErrors) {
        with(viewState) {
            when (errors) {
                UpdateErrors.PROFILE -> showProfileEditErrorDialog()
                UpdateErrors.CONTACT -> showUpdateContactErrorDialog()
                UpdateErrors.OWNER -> showUpdateGlobalDataErrorDialog()
            }
        }
    }

    // Returns the error raised while updating the global owner user, or null on success.
    suspend fun updateGlobalDataRxAsync(contact: ContactInfo): Throwable? {
        // This reference is read only after the stream yields its first item, so a null result
        // means the error closure stored nothing.
        val throwable = AtomicReference<Throwable?>(null)
        // defaultIfEmpty keeps awaitFirst from failing on an empty source, and onErrorReturn turns
        // an error into an item, so a failure surfaces through the return value rather than being
        // thrown.
        globalData.updateOwnerUser(contact)
            .defaultIfEmpty(false)
            .doOnError(ProfileEditPresenterUpdateGlobalDataRxAsyncClosure2(throwable))
            .onErrorReturn(ProfileEditPresenterUpdateGlobalDataRxAsyncClosure3)
            .awaitFirst()
        return throwable.get()
    }

    fun updateOwner(
        avatarUri: String?,
        name: String?,
        phone: String?,
    ) {
        viewState.bindPerson(avatarUri, name, phone)
    }

    abstract class ProfileEditPresenterException(message: String, cause: Throwable) :
        IllegalStateException(message, cause)

    /**
     * Wraps a global-data failure with a fixed message before the save closure hands it to
     * handleUpdateError.
     */
    class GlobalDataUpdateException(cause: Throwable) :
        ProfileEditPresenterException("Update global owner user error", cause)

    /**
     * Names the save step that failed, which selects the fallback dialog in
     * showContextErrorDialog.
     */
    enum class UpdateErrors {
        PROFILE,
        CONTACT,
        OWNER,
    }
}
