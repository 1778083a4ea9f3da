/*
 * Feeds a RecyclerView with the main locations from data.mostVisitedLocations, followed by the
 * user's saved addresses. When both sources are empty, it shows a single empty-state row instead.
 * Positions map onto the two sources in order: the first mGeoObjects.size() rows are main entries,
 * and the rest index mLocalGeozones after subtracting that count. mLocalGeozones starts empty and
 * is filled and trimmed by AddressesFragment, which must notify the adapter after each change.
 * Taps and swipe actions on address rows are forwarded to mListener.
 */
package ru.telvolin.search.presentation.screens.addresses

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.telvolin.search.R
import ru.telvolin.search.data.models.geo.GeoObject
import ru.telvolin.search.data.models.poi.Poi
import ru.telvolin.search.data.repositories.pois.Addresses
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.presentation.widget.SwipeLayout

/**
 * Адаптер для работы с адресами
 *
 * @property mListener экземпляр интерфейса с обратыми вызовами от адаптера
 * @property mAddresses репозиторий с адресами
 * @property mGeoObjects SparseArray с двумя основными адресами домашним/рабочим
 * @property mLocalGeozones MutableList с адресами пользователя
 */
class AddressesAdapter(val mListener: AddressesClickListener?, context: Context?,
                       val mAddresses: Addresses, data: GlobalData) :
    RecyclerView.Adapter<AddressesAdapter.ViewHolder>() {
    val mGeoObjects: SparseArray<GeoObject>
    val mLocalGeozones: MutableList<Poi>

    override fun getItemCount(): Int {
        // Example: 2 main locations and 3 addresses give 5 rows, while none of either gives 1, the
        // empty-message row.
        val count = mLocalGeozones.size + mGeoObjects.size()
        return if (count == 0) 1 else count
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0 && mLocalGeozones.size + mGeoObjects.size() == 0) {
            return MESSAGE_TYPE
        }
        // Positions 0 and 1 are main rows only while that many main locations exist. Example: with
        // one main location, position 0 is MAIN and position 1 is already an address row.
        return if (position == 0 && mGeoObjects.size() > 0 || position == 1 && mGeoObjects.size() > 1) {
            MAIN_TYPE
        } else ADDRESS_TYPE
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var position = position
        if (holder is AdressViewHolder) {
            // Skips past the main rows. With two main locations, position 3 binds
            // mLocalGeozones[1].
            position -= mGeoObjects.size()
            holder.mAddress = mLocalGeozones[position]
            // Holders are reused, so the swipe layout is reset in case it was left open for an
            // earlier address.
            holder.slAddress.collapse(false)
            // The icon is chosen by comparing iconText with three fixed characters. Any other
            // value, including a null Poi or attributes, falls back to the home drawable.
            holder.imIcon.background =
                when (holder.mAddress?.attributes?.iconText) {
                    0xEC8C.toChar().toString() -> holder.itemView.context.resources.getDrawable(
                        R.drawable.ic_work_grey)
                    0xEC85.toChar().toString() -> holder.itemView.context.resources.getDrawable(
                        R.drawable.ic_school_grey)
                    0xECA2.toChar().toString() -> holder.itemView.context.resources.getDrawable(
                        R.drawable.ic_other_grey)
                    else -> holder.itemView.context.resources.getDrawable(R.drawable.ic_home_grey)
                }
            holder.tvName.text = holder.mAddress?.name
            val address = holder.mAddress?.attributes?.addressDetails
            // Without address details the text is cleared, so a recycled holder does not keep an
            // earlier address line.
            if (address == null) {
                holder.tvAddress.text = ""
            } else {
                holder.tvAddress.text = address.addressLine
            }
        } else if (holder is MainViewHolder) {
            holder as MainViewHolder
            // The SparseArray key at this position selects the row. Key 1 uses the home label and
            // mGeoObjects[1]; any other key uses the work label and mGeoObjects[2], which is null
            // if key 2 is absent.
            holder.mType = mGeoObjects.keyAt(position)
            if (holder.mType == 1) {
                holder.tvIcon.text = Character.toString(0xEAE1.toChar())
                holder.btnAddress.setText(R.string.addresses_use_as_home)
                holder.mGeoObject = mGeoObjects[1]
            } else {
                holder.tvIcon.text = Character.toString(0xE980.toChar())
                holder.btnAddress.setText(R.string.addresses_use_as_work)
                holder.mGeoObject = mGeoObjects[2]
            }
            holder.tvAddress.text = holder.mGeoObject?.text ?: null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            MAIN_TYPE -> MainViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_address_main,
                    parent, false))
            ADDRESS_TYPE -> AdressViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_poi,
                    parent, false))
            else -> EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_empty,
                    parent, false))
        }
    }

    abstract inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    internal inner class MainViewHolder(itemView: View) : ViewHolder(itemView) {

        var mType = 0
        val tvIcon: TextView = itemView.findViewById(R.id.tvAddressIcon)
        val tvAddress: TextView = itemView.findViewById(R.id.tvAddressAddress)
        val btnAddress: Button = itemView.findViewById(R.id.btnAddress)
        var mGeoObject: GeoObject? = null

        init {
            // Clicks are consumed without any action
            itemView.setOnClickListener { }
            btnAddress.setOnClickListener { }
        }
    }

    internal inner class AdressViewHolder(itemView: View) : ViewHolder(itemView) {
        val slAddress: SwipeLayout = itemView.findViewById(R.id.slPoi)
        val llAddress: LinearLayout = itemView.findViewById(R.id.llAddress)
        val imIcon: ImageView = itemView.findViewById(R.id.imPoiIcon)
        val tvName: TextView = itemView.findViewById(R.id.tvPoiName)
        val tvAddress: TextView = itemView.findViewById(R.id.tvPoiUsers)
        var mAddress: Poi? = null

        init {
            slAddress.setOnSwipeListener(object : SwipeLayout.OnSwipeListener {})
            llAddress.isClickable = true
            // Each of the three actions sends the bound Poi. Nothing is sent before a Poi is bound
            // or when no listener was given.
            llAddress.setOnClickListener {
                mAddress?.let { mListener?.onAddressClick(it) }
            }
            itemView.findViewById<View>(R.id.tvPoiRemove).setOnClickListener {
                mAddress?.let { mListener?.onRemoveClick(it) }
            }
            itemView.findViewById<View>(R.id.tvPoiChange).setOnClickListener {
                mAddress?.let { mListener?.onChangeClick(it) }
            }
        }
    }

    internal inner class EmptyViewHolder(itemView: View) : ViewHolder(itemView) {

        init {
            // The empty row always shows the fixed address texts and hides its icon.
            itemView.findViewById<TextView>(R.id.tvEmptyMain).setText(R.string.addresses_empty_main)
            itemView.findViewById<TextView>(R.id.tvEmptySub).setText(R.string.addresses_empty_sub)
            itemView.findViewById<View>(R.id.ivEmptyIcon).visibility = View.GONE
        }
    }

    companion object {
        private const val MAIN_TYPE = 1
        private const val ADDRESS_TYPE = 2
        private const val MESSAGE_TYPE = 3
    }

    /**
     * mGeoObjects is read from GlobalData once, here, while the address list starts empty until
     * the fragment fills it.
     */
    init {
        mGeoObjects = data.mostVisitedLocations
        mLocalGeozones = ArrayList()
    }
}
