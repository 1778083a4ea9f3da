/*
 * Maps clicks on a refused device row to listener callbacks, with the id choosing among three
 * parts of the row. Each click checks the adapter's isEditMode when it happens, so switching edit
 * mode changes what a part does without rebinding listeners.
 */
package ru.telvolin.search.presentation.screens.devices

import android.view.View
import ru.telvolin.search.presentation.screens.devices.DevicesAdapter.RefusedDeviceViewHolder

// id selects which part of the holder this listener serves; in edit mode every part removes the device
class RefusedDeviceViewHolderClickListener(private val id: Int, private val capture: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            0 -> {
                val refusedDeviceViewHolder = capture as RefusedDeviceViewHolder
                // In edit mode this part removes the device; otherwise onDeviceRepeatClick
                // receives the holder's current mUser.
                if (refusedDeviceViewHolder.adapter.isEditMode) {
                    refusedDeviceViewHolder.adapter.listener.onDeviceRemoveClick(
                        refusedDeviceViewHolder.mUser
                    )
                } else {
                    refusedDeviceViewHolder.adapter.listener.onDeviceRepeatClick(
                        refusedDeviceViewHolder.mUser
                    )
                }
            }
            1 -> {
                val refusedDeviceViewHolder2 = capture as RefusedDeviceViewHolder
                if (refusedDeviceViewHolder2.adapter.isEditMode) {
                    refusedDeviceViewHolder2.adapter.listener.onDeviceRemoveClick(
                        refusedDeviceViewHolder2.mUser
                    )
                } else {
                    // Outside edit mode, this callback alone gets no user, so the listener cannot
                    // tell which row was clicked.
                    refusedDeviceViewHolder2.adapter.listener.onSentForApprovalClick()
                }
            }
            2 -> {
                val refusedDeviceViewHolder3 = capture as RefusedDeviceViewHolder
                if (refusedDeviceViewHolder3.adapter.isEditMode) {
                    refusedDeviceViewHolder3.adapter.listener.onDeviceRemoveClick(
                        refusedDeviceViewHolder3.mUser
                    )
                } else {
                    // Outside edit mode, this part passes only mUser.id, not the whole user.
                    refusedDeviceViewHolder3.adapter.listener.onDeviceClick(
                        refusedDeviceViewHolder3.mUser.id
                    )
                }
            }
            else -> throw NullPointerException()
        }
    }
}
