/*
 * Lists the device-state entries for one State and alternates left and right row layouts. Each
 * ContactInfoState value picks an icon selector, a label and the State flag to read. That flag
 * sets whether the icon is enabled and which colour the text uses, and a null flag counts as off.
 * Every row reads the adapter's single state field, so all rows reflect the same State.
 */
package ru.telvolin.search.presentation.screens.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.search.R
import ru.telvolin.search.data.models.state.State

class ChildInfoAdapter(
        private val contactInfoStates: ArrayList<ContactInfoState>,
        private val state: State,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = contactInfoStates.size

    override fun getItemViewType(position: Int): Int {
        // Even positions give type 1 and odd ones give type 2, for example position 0 gives
        // (0+1)%2 = 1, which is left, and position 1 gives 2%2 = 0, so type 2, which is right.
        return if ((position + 1) % 2 == 1) 1 else 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Both layouts are bound by StateViewHolder, so each one must contain the tvText and
            // ivIcon ids.
            1 -> StateViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.item_contact_info_state_left,
                    parent,
                    false
            ))
            else -> StateViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.item_contact_info_state_right,
                    parent,
                    false
            ))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StateViewHolder -> holder.show(contactInfoStates[position])
        }
    }

    inner abstract class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class StateViewHolder(view: View) : ViewHolder(view) {

        private val tvText: TextView = view.findViewById(R.id.tvText)
        private val ivIcon: AppCompatImageView = view.findViewById(R.id.ivIcon)

        fun show(contactInfoState: ContactInfoState) {
            when (contactInfoState) {
                ContactInfoState.AIRPLANE -> {
                    ivIcon.setImageResource(R.drawable.selector_plane)
                    // A null flag disables the icon and uses cloudyBlue, the same as false, and
                    // only true gives an enabled icon and deepBlue; the other three branches
                    // follow the same rule.
                    ivIcon.isEnabled = state.isAirplane ?: false
                    tvText.setText(R.string.user_device_airplane)
                    tvText.setTextColor(ContextCompat.getColor(tvText.context,
                            if (state.isAirplane == true) R.color.deepBlue else R.color.cloudyBlue
                    ))
                }
                ContactInfoState.SCREEN -> {
                    ivIcon.setImageResource(R.drawable.selector_phone)
                    ivIcon.isEnabled = state.isScreen ?: false
                    tvText.setText(R.string.user_device_screen)
                    tvText.setTextColor(ContextCompat.getColor(tvText.context,
                            if (state.isScreen == true) R.color.deepBlue else R.color.cloudyBlue
                    ))
                }
                ContactInfoState.WIFI -> {
                    ivIcon.setImageResource(R.drawable.selector_wifi)
                    ivIcon.isEnabled = state.isWifi ?: false
                    tvText.setText(R.string.user_device_wifi)
                    tvText.setTextColor(ContextCompat.getColor(tvText.context,
                            if (state.isWifi == true) R.color.deepBlue else R.color.cloudyBlue
                    ))
                }
                ContactInfoState.MUTE -> {
                    ivIcon.setImageResource(R.drawable.selector_volume)
                    ivIcon.isEnabled = state.isMute ?: false
                    tvText.setText(R.string.user_device_mute)
                    tvText.setTextColor(ContextCompat.getColor(tvText.context,
                            if (state.isMute == true) R.color.deepBlue else R.color.cloudyBlue
                    ))
                }
            }
        }
    }
}
