/*
 * Lists a contact's geozones sorted by name. Each row shows an icon, the name and a text summary
 * of that contact's rules for the geozone. When there are no geozones, a single empty-state row
 * with an add button is shown instead. refresh copies the geozone repository into mLocalGeozones,
 * which getItemCount, getItemViewType and onBindViewHolder all read. The constructor calls refresh
 * once, and the fragment calls it again after updates; taps go to the
 * NotificationsSettingsClickListener.
 */
package ru.telvolin.search.presentation.screens.notifications.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.poi.Poi
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.pois.Pois
import ru.telvolin.search.data.repositories.rules.Rules
import ru.telvolin.search.presentation.extensions.dp2px
import ru.telvolin.search.presentation.utils.UserStringUtil

class SettingsAdapter(
    val mListener: NotificationsSettingsClickListener,
    val mGeozones: Geozones,
    val mRules: Rules,
    val mUser: ContactInfo?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Snapshot of mGeozones.all rebuilt by refresh; repository changes appear only after the next
     * refresh.
     */
    val mLocalGeozones: MutableList<Poi> = arrayListOf()

    /**
     * Texts, the hidden icon and the add button are set once in init, so onBindViewHolder has
     * nothing to bind for this holder.
     */
    inner class EmptyViewHolder(view: View) : ViewHolder(view) {

        val btnAdd: Button = view.findViewById(R.id.add)

        init {
            view.findViewById<TextView>(R.id.tvEmptyMain).setText(R.string.notifications_settings_geozones_empty_main)
            view.findViewById<TextView>(R.id.tvEmptySub).setText(R.string.notifications_settings_geozones_empty_sub)
            view.findViewById<View>(R.id.ivEmptyIcon).visibility = View.GONE
            btnAdd.visibility = View.VISIBLE
            btnAdd.setText(R.string.main_add_geozone)
            btnAdd.setOnClickListener { mListener.addGeozone() }
        }
    }

    inner class GeozoneViewHolder(view: View) : ViewHolder(view) {

        /**
         * The geozone currently bound. The click listener reads it at tap time, so a reused holder
         * reports the geozone it now shows.
         */
        var mGeozone: Poi? = null
        val imIcon: ImageView = view.findViewById(R.id.imGeozoneIcon)
        val tvName: TextView = view.findViewById(R.id.tvGeozoneName)
        val tvRules: TextView = view.findViewById(R.id.tvGeozoneRules)
        val llItem: LinearLayout = view.findViewById(R.id.llItem)
        val divider: View = view.findViewById(R.id.divider)
    }

    /**
     * Fills the list before the RecyclerView first asks for items.
     */
    init {
        refresh()
    }

    override fun getItemViewType(position: Int): Int {
        // Type 2 is the empty row and type 1 a geozone row. With no geozones, getItemCount is 1,
        // so position 0 gets type 2.
        return if (mLocalGeozones.isEmpty()) 2 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> GeozoneViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_notifications_settings_geozone, parent, false)
            )
            else -> EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, listPosition: Int) {
        (holder as ViewHolder).run {
            when (this) {
                is GeozoneViewHolder -> {
                    // Only the last row hides its divider and gets a 20 dp bottom margin. With 3
                    // geozones, positions 0 and 1 show dividers and position 2 does not. Both
                    // margin branches below set the value, so a reused holder never keeps an old
                    // margin.
                    val showDivider = listPosition < itemCount - 1

                    mGeozone = mLocalGeozones[listPosition]
                    llItem.setOnClickListener {
                        mGeozone?.run {
                            mListener.onGeozoneClick(poiId)
                        }
                    }

                    val context = this.itemView.context
                    // Three fixed icon characters pick the work, school and other drawables. Any
                    // other value, including a null geozone or null attributes, falls to the home
                    // drawable.
                    this.imIcon.background = when (mGeozone?.attributes?.iconText) {
                        Character.toString('\uEC8C') -> ContextCompat.getDrawable(context, R.drawable.ic_work_grey)
                        Character.toString('\uEC85') -> ContextCompat.getDrawable(context, R.drawable.ic_school_grey)
                        Character.toString('\uECA2') -> ContextCompat.getDrawable(context, R.drawable.ic_other_grey)
                        else -> ContextCompat.getDrawable(context, R.drawable.ic_home_grey)
                    }

                    mGeozone?.run {
                        tvName.text = name
                        mUser?.let {
                            // Rules text is built only when a contact is known. An empty result
                            // shows the notifications_settings_empty string instead.
                            val text = UserStringUtil.getRulesByGeozoneById(
                                itemView.context, mUser.id, poiId, mRules, true
                            )
                            if (text!!.isEmpty()) {
                                tvRules.setText(
                                    R.string.notifications_settings_empty,
                                    TextView.BufferType.SPANNABLE
                                )
                            } else {
                                tvRules.text = text
                            }
                        }
                    }
                    divider.visibility = if (showDivider) View.VISIBLE else View.GONE
                    if (!showDivider)
                        (llItem.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 20.dp2px())
                    else
                        (llItem.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
                }
            }
        }
    }

    /**
     * Never below 1, because an empty list still yields one row for the empty state.
     */
    override fun getItemCount(): Int = if (mLocalGeozones.size == 0) 1 else mLocalGeozones.size

    fun refresh() {
        mLocalGeozones.clear()
        // With no contact the list stays empty, so only the empty row is shown.
        mUser?.let {
            mLocalGeozones.addAll(mGeozones.all)
        }
        Pois.sortByName(mLocalGeozones)
        // Whole-list change notification, since the list is rebuilt from scratch.
        notifyDataSetChanged()
    }

    /**
     * Common base, so onBindViewHolder can cast any holder and branch on its subtype.
     */
    abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
