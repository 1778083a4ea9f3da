/*
 * Forwards clicks on the empty-list row's add-device and info buttons to the adapter's listener,
 * with the id choosing the callback. capture must be an EmptyViewHolder, and the cast happens on
 * each click.
 */
package ru.telvolin.search.presentation.screens.devices

import android.view.View
import ru.telvolin.search.presentation.screens.devices.DevicesAdapter.EmptyViewHolder

// id selects which button of the holder this listener serves: 0 - add device, 1 - info
class EmptyViewHolderClickListener(private val id: Int, private val capture: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            0 -> (capture as EmptyViewHolder).adapter.listener.onDeviceAddClick()
            1 -> (capture as EmptyViewHolder).adapter.listener.onInfoClick()
            else -> throw NullPointerException()
        }
    }
}
