/*
 * Sends every click on the help row to the adapter listener's onHelpClick, whichever view was
 * clicked.
 */
package ru.telvolin.search.presentation.screens.devices

import android.view.View
import ru.telvolin.search.presentation.screens.devices.DevicesAdapter.HelpViewHolder

class HelpViewHolderClickListener(private val holder: HelpViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.adapter.listener.onHelpClick()
    }
}
