/*
 * Builds a card for each DeviceType in devices. Each card shows a title and description from
 * string resources, and its button reports that type to the listener. devices is a public mutable
 * list, and nothing in this adapter calls a notify method after the list changes. Card width is
 * set once, when the holder is created, while the margins are recalculated on every bind.
 */
package ru.telvolin.search.presentation.screens.service.startservices

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.telvolin.search.R
import ru.telvolin.search.data.models.devices.DeviceType
import ru.telvolin.search.presentation.extensions.dp2px
import ru.telvolin.search.presentation.utils.ScreenUtil

/**
 * Адаптер карточек для активации устройств.
 */
class StartDevicesAdapter(
    val mListener: StartServicesClickListener?,
    val context: Context
) : RecyclerView.Adapter<StartDevicesAdapter.ViewHolder>() {

    var devices = ArrayList<DeviceType>()

    override fun getItemCount(): Int = devices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return StartServiceViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.page_service_device, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is StartServiceViewHolder) {
            holder.mType = devices[position]

            // For 3 devices, position 0 gets a 14 dp left margin, position 2 a 14 dp right margin
            // and position 1 none; a single device gets both. The margins are set on every bind
            // because recycled holders keep their old values.
            val marginLeft = if (position == 0) 14.dp2px() else 0
            val marginRight = if (position == itemCount - 1) 14.dp2px() else 0
            val llParams = holder.llPage.layoutParams as ViewGroup.MarginLayoutParams
            llParams.setMargins(marginLeft, 0, marginRight, 0)

            // Only COLLAR and TRACKER have texts; any other type gets blank texts, so a recycled
            // holder does not show the previous card's title.
            when (holder.mType) {
                DeviceType.COLLAR -> {
                    holder.tvName.text = context.getString(R.string.start_services_collar_title)
                    holder.tvDescription.text =
                        context.getString(R.string.start_services_collar_description)
                }
                DeviceType.TRACKER -> {
                    holder.tvName.text = context.getString(R.string.start_services_tracker_title)
                    holder.tvDescription.text =
                        context.getString(R.string.start_services_tracker_description)
                }
                else -> {
                    holder.tvName.text = ""
                    holder.tvDescription.text = ""
                }
            }
            // The type is copied into a local, so the click reports the type bound at this bind
            // and not whatever mType holds later.
            val type = holder.mType
            holder.btn.setOnClickListener { mListener?.onBtnInfoClick(type) }
        }
    }

    /**
     * The holder is abstract and only StartServiceViewHolder instances are created;
     * onBindViewHolder skips any other subclass.
     */
    abstract inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v)

    inner class StartServiceViewHolder(view: View) : ViewHolder(view) {
        var tvName: TextView = view.findViewById(R.id.tvName)
        var tvDescription: TextView = view.findViewById(R.id.tvDescription)
        var btn: Button = view.findViewById(R.id.btn)
        var llPage: LinearLayout = view.findViewById(R.id.page)

        /**
         * Stays COLLAR until onBindViewHolder assigns the real type.
         */
        var mType: DeviceType = DeviceType.COLLAR

        /**
         * The width is the screen width minus twice 20.dp2px(); for example, if that returns 60 on
         * a 1080 px screen, the card is 960 px wide. If layoutParams is null, no width is set.
         */
        init {
            llPage.layoutParams?.width =
                ScreenUtil.mScreenWidth - 20.dp2px() * 2
        }
    }
}
