/*
 * Shows the geozones in a RecyclerView, or a single placeholder row when there are none.
 * getItemViewType and getItemCount choose between the two row kinds. onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills in the icon, name, users line and divider. Each
 * geozone holder keeps the Poi last bound to it, so a tap sends that Poi to the listener. The
 * adapter keeps the list reference it is given, so whoever changes that list must call
 * notifyDataSetChanged.
 */
package ru.telvolin.search.presentation.screens.geozones.select

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.telvolin.search.R
import ru.telvolin.search.data.models.poi.Poi
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.rules.Rules
import ru.telvolin.search.presentation.widget.SwipeLayout

class GeozonesSelectAdapter(private val mListener: GeozonesSelectClickListener,
                            private val mContext: Context,
                            private val mGeozones: List<Poi>,
                            private val mRules: Rules,
                            private val mUsers: ContactsInfo) :
        RecyclerView.Adapter<GeozonesSelectAdapter.ViewHolder>() {
    /**
     * The type depends only on whether the list is empty, not on position: either every row is a
     * geozone row or the one row is the placeholder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mGeozones.isNotEmpty()) ITEM_GEOZONE else ITEM_EMPTY
    }

    override fun getItemCount(): Int {
        // An empty list still reports one item so the placeholder shows: 0 geozones gives 1 row, 3
        // geozones give 3 rows.
        return if (mGeozones.isEmpty()) 1 else mGeozones.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            ITEM_GEOZONE -> GeozoneViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_poi, parent, false))
            ITEM_EMPTY -> EmptyViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_empty, parent, false))
            else -> EmptyViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_blank, parent, false))
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every row except the last gets a divider: with 3 items, positions 0 and 1 show it and
        // position 2 does not.
        val underLine = position < itemCount - 1

        if (holder is GeozoneViewHolder) {
            val item = mGeozones[position]
            holder.mGeozone = item
            val drawable: Drawable?

            val iconPlace = item.getAttributes().getIconText()
            // A null glyph and any glyph not matched below both fall back to the home icon.
            if (iconPlace != null) {
                drawable = when (iconPlace) {
                    POI_ICON_WORK -> ContextCompat.getDrawable(mContext, R.drawable.ic_work_grey)
                    POI_ICON_SCHOOL -> ContextCompat.getDrawable(mContext, R.drawable.ic_school_grey)
                    POI_ICON_OTHER -> ContextCompat.getDrawable(mContext, R.drawable.ic_other_grey)
                    else -> ContextCompat.getDrawable(mContext, R.drawable.ic_home_grey)
                }
            } else {
                drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_home_grey)
            }
            // The drawable is set as the view's background, not its image source.
            holder.imIcon.background = drawable

            holder.tvName.text = item.getName()

            holder.tvUsers.text = item.getUsersNamesText(mContext, mRules, mUsers)
            // Visibility is set in both branches because holders are recycled, and a hidden users
            // line must reappear when the row is rebound to a geozone that has users.
            if (holder.tvUsers.text.isNotEmpty())
                holder.tvUsers.visibility = View.VISIBLE
            else
                holder.tvUsers.visibility = View.GONE

            // This is also reset on every bind, so a recycled last row does not keep a stale
            // divider.
            holder.ivDivider.visibility = (if (underLine) View.VISIBLE else View.GONE)

        } else if (holder is EmptyViewHolder) {
            holder.tvMain.setText(R.string.geozones_select_empty_main)
            holder.tvSub.setText(R.string.geozones_select_empty_sub)
        }
    }

    abstract inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class GeozoneViewHolder(itemView: View) : ViewHolder(itemView) {
        val imIcon: ImageView
        val tvName: TextView
        val tvUsers: TextView
        val ivDivider: ImageView

        /**
         * Replaced on every bind. It stays null until the first bind, and taps made while it is
         * null are ignored.
         */
        var mGeozone: Poi? = null

        init {
            imIcon = itemView.findViewById<View>(R.id.imPoiIcon) as ImageView
            tvName = itemView.findViewById<View>(R.id.tvPoiName) as TextView
            tvUsers = itemView.findViewById<View>(R.id.tvPoiUsers) as TextView
            ivDivider = itemView.findViewById<View>(R.id.divider) as ImageView

            // The shared item_poi layout is reused here without its trailing icon and with swiping
            // turned off, so these rows can only be tapped.
            itemView.findViewById<View>(R.id.ivPoiIcon).visibility = View.GONE
            val slItem = itemView.findViewById<View>(R.id.slPoi) as SwipeLayout
            slItem.isSwipeEnabled = false
            // The handler reads mGeozone when the tap happens, so a recycled holder reports the
            // geozone it currently shows.
            itemView.findViewById<View>(R.id.llPoi).setOnClickListener {
                mGeozone?.let {
                    mListener.onBackWithGeozoneClick(it)
                }
            }
        }
    }

    inner class EmptyViewHolder(itemView: View) : ViewHolder(itemView) {
        val tvMain: TextView
        val tvSub: TextView

        init {
            tvMain = itemView.findViewById<View>(R.id.tvEmptyMain) as TextView
            tvSub = itemView.findViewById<View>(R.id.tvEmptySub) as TextView
            itemView.findViewById<View>(R.id.ivEmptyIcon).visibility = View.GONE
        }
    }

    init {
        notifyDataSetChanged()
    }

    companion object {
        /**
         * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
         */
        private const val ITEM_EMPTY = 1
        private const val ITEM_GEOZONE = 2

        // Icon font glyphs that mark the geozone type
        private const val POI_ICON_SCHOOL = "\uec85"
        private const val POI_ICON_WORK = "\uec8c"
        private const val POI_ICON_OTHER = "\ueca2"
    }
}
