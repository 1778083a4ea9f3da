/*
 * Routes clicks on a device row to the adapter's listener, with one listener instance per button.
 * The id fixed at construction picks the callback. The holder's current mUser is read at click
 * time, so a rebound holder reports the user it now shows.
 */
package ru.telvolin.search.presentation.screens.devices

import android.view.View
import ru.telvolin.search.presentation.screens.devices.DevicesAdapter.DeviceViewHolder

// id selects which button of the holder this listener serves: 0 - edit, 1 - remove
class DeviceViewHolderClickListener(private val id: Int, private val capture: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            0 -> {
                val deviceViewHolder = capture as DeviceViewHolder
                // Edit passes only the user's id, whereas removal passes the whole mUser object.
                deviceViewHolder.adapter.listener.onDeviceEditClick(
                    deviceViewHolder.mUser.id
                )
            }
            1 -> {
                val deviceViewHolder2 = capture as DeviceViewHolder
                deviceViewHolder2.adapter.listener.onDeviceRemoveClick(
                    deviceViewHolder2.mUser
                )
            }
            else -> throw NullPointerException()
        }
    }
}
