/*
 * Shows geozones in a RecyclerView: either all of them or only those tied to one selected user,
 * optionally narrowed by a name search. refresh rebuilds the local list from the geozone
 * repository, filters and sorts it, then redraws the list. It runs once at construction and must
 * be called again after mSearch changes. When the list is empty, a single placeholder row is shown
 * instead, and its texts depend on whether a search or a user is active. Row taps, the change and
 * remove swipe actions, and the placeholder's add button are passed on to the
 * GeozonesClickListener.
 */
package ru.telvolin.search.presentation.screens.geozones

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.poi.Poi
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contactinfo.getByIdBlocking
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.pois.Pois
import ru.telvolin.search.data.repositories.rules.Rules
import ru.telvolin.search.presentation.extensions.dp2px
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.widget.SwipeLayout

internal class GeozonesAdapter(
    private val mListener: GeozonesClickListener,
    private val mContext: Context?,
    private val mGeozones: Geozones,
    private val mRules: Rules,
    private val mUsers: ContactsInfo,
    userId: String,
    var mSearch: String?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filtered, name-sorted copy that rows are bound from; only refresh changes it.
     */
    private val mLocalGeozones: MutableList<Poi> = mutableListOf()

    /**
     * Looked up once, with a blocking call, when the adapter is built; null means the adapter
     * lists every geozone rather than one user's.
     */
    private var mSelectedUser: ContactInfo? = mUsers.getByIdBlocking(userId, true)

    init {
        refresh()
    }

    /**
     * Never below one, so an empty list still yields the placeholder row; for example, 0 geozones
     * gives 1 item of TYPE_EMPTY.
     */
    override fun getItemCount(): Int {
        return max(mLocalGeozones.size, 1)
    }

    /**
     * Both branches of the condition require a non-empty list, so the type depends only on whether
     * mLocalGeozones has entries, and every position gets the same type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mSelectedUser == null && mLocalGeozones.isNotEmpty() ||
            mSelectedUser != null && mLocalGeozones.isNotEmpty()
        ) TYPE_GEOZONE else TYPE_EMPTY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_GEOZONE -> GeozoneViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_poi, parent, false)
            )
            else -> EmptyViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_empty, parent, false)
            )
        }
    }

    /**
     * Holders are told apart by class, and the GeozoneViewHolder branch is only reached when the
     * list is non-empty, so indexing by position stays in range.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GeozoneViewHolder -> {
                // Marks the last row: with 3 geozones, positions 0 and 1 get true and position 2
                // gets false, which hides its divider and adds a bottom margin.
                val hasNext = position < itemCount - 1
                holder.bind(mLocalGeozones[position], hasNext)
            }
            is EmptyViewHolder -> {
                holder.bind()
            }
            else -> {
                // ignore
            }
        }
    }

    /**
     * Picks the source list by mSelectedUser, applies the search, sorts and redraws everything; a
     * search that is null or empty keeps all entries.
     */
    fun refresh() {
        val list = if (mSelectedUser == null) mGeozones.getAll() else mGeozones.getByUser(
            mSelectedUser!!,
            mRules
        )

        mLocalGeozones.clear()
        if (mSearch == null || mSearch?.isEmpty() == true) {
            mLocalGeozones.addAll(list)
        } else {
            list.forEach { geozone ->
                mSearch?.let {
                    // Compares against the lowercased name, with a null name treated as empty;
                    // mSearch itself is used as stored.
                    if (geozone.name.orEmpty().toLowerCase().contains(it)) {
                        mLocalGeozones.add(geozone)
                    }
                }
            }
        }
        // Sorting after filtering makes the shown order independent of the repository's order.
        Pois.sortByName(mLocalGeozones)

        notifyDataSetChanged()
    }

    /**
     * Listeners are attached once per holder and read mGeozone at click time, so after recycling
     * they act on whichever geozone was bound last.
     */
    private inner class GeozoneViewHolder(view: View) : ViewHolder(view) {
        var mGeozone: Poi? = null
        private val slGeozone: SwipeLayout = view.findViewById(R.id.slPoi)
        private val llGeozone: LinearLayout = view.findViewById(R.id.llPoi)
        private val imIcon: ImageView = view.findViewById(R.id.imPoiIcon)
        private val tvName: TextView = view.findViewById(R.id.tvPoiName)
        private val tvUsers: TextView = view.findViewById(R.id.tvPoiUsers)
        private val tvPoiChange: TextView = view.findViewById(R.id.tvPoiChange)
        private val tvPoiRemove: TextView = view.findViewById(R.id.tvPoiRemove)
        private val imDivider: ImageView = view.findViewById(R.id.divider)

        init {
            llGeozone.isClickable = true
            llGeozone.setOnClickListener {
                mGeozone?.let { mListener.onRouteToGeozoneClick(it) }
            }
            slGeozone.setOnSwipeListener(object : SwipeLayout.OnSwipeListener {
                override fun onChange(direction: SwipeLayout.Direction) {}
                override fun onOpen(direction: SwipeLayout.Direction) {}
                override fun onClose() {}
            })
            tvPoiChange.setOnClickListener {
                mGeozone?.let { mListener.onChangeClick(it) }
            }
            tvPoiRemove.setOnClickListener {
                mGeozone?.let { mListener.onGeozoneRemoveClick(it) }
            }
        }

        fun bind(geozone: Poi, hasNext: Boolean) {
            mGeozone = geozone
            // Holder views are reused, so a row left swiped open must be reset before it shows
            // another geozone.
            slGeozone.collapse(false)
            // Any iconText value not matched below falls back to the home drawable.
            imIcon.background = when (geozone.attributes.iconText) {
                "\uec85" -> ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_school_grey
                )

                "\uec8c" -> ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_work_grey
                )

                "\ueca2" -> ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_other_grey
                )

                else -> ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_home_grey
                )
            }
            tvName.text = geozone.name
            // Requires a non-null mContext; the !! throws if the adapter was built with null.
            tvUsers.text = geozone.getUsersNamesText(mContext!!, mRules, mUsers)
            // The users line is hidden when no names are produced, so the row keeps no empty gap.
            tvUsers.text.run {
                if (isNotEmpty()) tvUsers.show() else tvUsers.hide()
            }

            // Margins are set in both branches because a recycled holder keeps the layout params
            // from its previous position.
            if (hasNext) {
                imDivider.show()
                (slGeozone.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
            } else {
                imDivider.hide()
                (slGeozone.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 20.dp2px())
            }
        }
    }

    private inner class EmptyViewHolder(view: View) : ViewHolder(view) {
        private val tvMain: TextView = view.findViewById(R.id.tvEmptyMain)
        private val tvSub: TextView = view.findViewById(R.id.tvEmptySub)
        private val ivIcon: ImageView = view.findViewById(R.id.ivEmptyIcon)
        private val btnAdd: Button = view.findViewById(R.id.add)

        /**
         * Without a search, the placeholder invites the user to add a geozone, worded either for
         * all geozones or for the selected user; with a search, it only reports that nothing
         * matched and hides the icon and button.
         */
        fun bind() {
            if (mSearch.isNullOrEmpty()) {
                if (mSelectedUser == null) {
                    tvMain.setText(R.string.geozones_empty_main)
                    tvSub.setText(R.string.geozones_empty_sub)
                    ivIcon.show()
                    ivIcon.setImageResource(R.drawable.ic_geozone_empty)
                } else {
                    tvMain.setText(R.string.geozones_empty_main_user)
                    tvSub.setText(R.string.geozones_empty_sub_user)
                    ivIcon.hide()
                }
                btnAdd.show()
                btnAdd.setText(R.string.geozones_empty_add)
                btnAdd.setOnClickListener { mListener.onAddGeozoneClick() }
            } else {
                ivIcon.hide()
                // Clears the image so a holder reused from the no-search state does not keep its
                // drawable.
                ivIcon.setImageBitmap(null)
                btnAdd.hide()
                tvMain.setText(R.string.search_empty_main)
                tvSub.setText(R.string.search_empty_sub)
            }
        }
    }

    /**
     * Shared base that lets both holder kinds be inner classes with access to the adapter's state.
     */
    private abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {

        /**
         * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
         */
        private const val TYPE_EMPTY = 2
        private const val TYPE_GEOZONE = 1
    }
}
