/*
 * Confirm handler for the remove-user dialog. It deletes the rule linking this user to the
 * presenter's current geozone, and when deletion emits true, it reloads the list on the main
 * dispatcher.
 */
package ru.telvolin.search.presentation.screens.geozones.geozone

import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog

class RemoveUserClickListener(private val fragment: GeozoneFragment, private val user: ContactInfo) : CustomAlertDialog.OnDialogClickListener {


    override fun onClick(dialog: CustomAlertDialog) {

        val presenter = fragment.presenter

        // The subscription is registered through disposeOnDetach, and results are observed on the
        // Android main thread.
        presenter.disposeOnDetach(
            presenter.rules.deleting(presenter.rules.getByUserIdAndGeozoneId(user.id, presenter.geoZoneId, false))
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (it) {
                GlobalScope.launch(Dispatchers.Main) { presenter.refreshList() }
            }
        }, {
            GlobalScope.launch(Dispatchers.Main) { presenter.refreshList() }
        })
        )
        // The dialog closes right away, without waiting for the deletion result.
        dialog.dismiss()

    }
}
