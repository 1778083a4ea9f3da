/*
 * Dismiss handler for the remove-user dialog. It only asks the fragment's adapter, if one exists,
 * to redraw its current data.
 */
package ru.telvolin.search.presentation.screens.geozones.geozone

import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.presentation.dialogs.BasicDialogFragment

class RemoveUserDismissListener(private val fragment: GeozoneFragment, user: ContactInfo) : BasicDialogFragment.OnDialogDismissListener  {

    override fun onDismiss(dialog: BasicDialogFragment) {
        fragment.mAllAdapter?.notifyDataSetChanged()
    }
}
