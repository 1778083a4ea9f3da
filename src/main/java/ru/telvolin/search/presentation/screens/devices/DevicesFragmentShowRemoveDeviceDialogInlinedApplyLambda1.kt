/*
 * Handles the confirm button of the remove-device dialog by asking the presenter's devices source
 * to delete the chosen contact by id, then dismisses the dialog.
 */
package ru.telvolin.search.presentation.screens.devices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.screens.users.UsersPresenterRemoveDeviceClosure
import ru.telvolin.search.presentation.screens.users.UsersPresenterRemoveDeviceClosure2

internal class DevicesFragmentShowRemoveDeviceDialogInlinedApplyLambda1 constructor(
    private val fragment: DevicesFragment,
    private val user: ContactInfo?
) : CustomAlertDialog.OnDialogClickListener {

    override fun onClick(dialog: CustomAlertDialog) {
        val currentPresenter = fragment.presenter
        // The delete runs on the io scheduler and reports on the Android main thread to two
        // presenter callbacks, one for success and one for error, and the presenter keeps the
        // subscription through disposeOnDetach.
        currentPresenter.disposeOnDetach(
            currentPresenter.devices.deleteDevice(user!!.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    UsersPresenterRemoveDeviceClosure(currentPresenter),
                    UsersPresenterRemoveDeviceClosure2(currentPresenter)
                )
        )
        dialog.dismissInternal(false, false)
    }
}
