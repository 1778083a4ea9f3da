/*
 * Redraws the fragment's user list from the adapter's current data when the removal dialog is
 * dismissed; if the adapter is still null, it does nothing.
 */
package ru.telvolin.search.presentation.screens.geozones.users_changing

import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.presentation.dialogs.BasicDialogFragment

class GeozoneUsersChangingFragmentRemoveDismissListener(val fragment: GeozoneUsersChangingFragment, info: ContactInfo?) : BasicDialogFragment.OnDialogDismissListener {
    override fun onDismiss(dialog: BasicDialogFragment) {
        if (fragment.mAdapter != null) {
            fragment.mAdapter!!.notifyDataSetChanged()
        }
    }
}
