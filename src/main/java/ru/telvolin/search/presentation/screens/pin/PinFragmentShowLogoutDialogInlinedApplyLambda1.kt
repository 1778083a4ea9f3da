/*
 * Handles confirmation of the logout dialog. It clears the PIN and the fingerprint flag on a
 * profile copy and saves it, then logs out and resets navigation to the sign-in screen.
 */
package ru.telvolin.search.presentation.screens.pin

import io.reactivex.android.schedulers.AndroidSchedulers
import ru.telvolin.search.R
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.screens.Screens

internal class PinFragmentShowLogoutDialogInlinedApplyLambda1(val fragment: PinFragment) : CustomAlertDialog.OnDialogClickListener {
    override fun onClick(dialog: CustomAlertDialog) {
        fragment.presenter.apply {
            viewState.isProgressLoaderShow(true)
            // With no profile, the block ends early. The loader shown above stays on, but the
            // dialog is still dismissed.
            val profile = globalData.profile?.copy()?.also {
                it.mobileAppSettings.securityPin = ""
                it.mobileAppSettings.isSecurityTouchId = false
            } ?: return@apply

            // Logout starts only after the profile save emits. Success and failure both hide the
            // loader on the main thread, and disposeOnDetach ties the subscription to the view.
            val disposable = globalData.changingProfile(profile)
                .flatMapCompletable { profile_ ->
                    authorization.logout()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewState.isProgressLoaderShow(false)
                    router.newRootScreen(Screens.SignIn)
                }, {
                    viewState.isProgressLoaderShow(false)
                    viewState.showErrorMessageDialog(it, R.string.error_text_userdata_logout)
                })
            disposeOnDetach(disposable)
        }

        dialog.dismiss()
    }

}
