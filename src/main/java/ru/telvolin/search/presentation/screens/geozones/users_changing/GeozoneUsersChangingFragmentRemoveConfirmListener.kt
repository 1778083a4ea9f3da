package ru.telvolin.search.presentation.screens.geozones.users_changing

import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog

// Removes all rules of the user from the geozone being edited
class GeozoneUsersChangingFragmentRemoveConfirmListener(val fragment: GeozoneUsersChangingFragment, val user: ContactInfo) : CustomAlertDialog.OnDialogClickListener {
    override fun onClick(dialog: CustomAlertDialog) {
        fragment.presenter.userDelete(user)
        fragment.refreshView()
        dialog.dismiss()
    }
}
