/*
 * Shows a list of contacts in which the user ticks up to five as favorites, followed by a header
 * row. When the list is empty it shows a single placeholder row with an add button instead. The
 * `selected` id list is the shared state: refresh seeds it from each contact's isFavorite flag,
 * and row clicks add or remove ids and flip that flag. Binding re-checks both, so a row shows as
 * ticked only when they agree. Every selection change is reported through FavoriteClickListener,
 * and the placeholder's button reports an add request.
 */
package ru.telvolin.search.presentation.screens.settings.favorite

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.presentation.extensions.dp2px
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.widget.AvatarView
import ru.telvolin.search.presentation.extensions.getBeautyPhone

class FavoriteAdapter(val mListener: FavoriteClickListener, var mUsers: List<ContactInfo>) :
    RecyclerView.Adapter<FavoriteAdapter.ViewHolder>() {

    /**
     * Ids of ticked contacts; the click handler keeps this list at five entries or fewer.
     */
    val selected = ArrayList<String>()

    init {
        // Seeds the selection before the first layout pass, so the initial rows bind with each
        // contact's saved favorite state.
        refresh()
    }

    interface FavoriteClickListener {
        fun onAddContactClick()
        fun onSelectionChanged(contact: ContactInfo)
    }

    /**
     * Any unknown view type falls back to the placeholder row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteAdapter.ViewHolder {
        return when (viewType) {
            TYPE_USER -> UserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_only_name, parent, false))
            TYPE_EMPTY -> EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false))
            TYPE_HEADER -> HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_favorite_header, parent, false))
            else -> EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false))
        }
    }

    /**
     * Adds one extra row: the placeholder when there are no users, otherwise the header. Example:
     * three users give four rows, with users at positions 0 to 2 and the header at 3.
     */
    override fun getItemCount(): Int {
        return if (mUsers.isEmpty()) {
            1
        } else {
            mUsers.size+1
        }
    }

    // The header row is placed after the last user
    override fun getItemViewType(position: Int): Int {
        return if (mUsers.isEmpty()) {
            TYPE_EMPTY
        } else if (position < mUsers.size) {
            TYPE_USER
        } else {
            TYPE_HEADER
        }
    }

    /**
     * Only user rows need per-position binding; placeholder and header rows set all their content
     * once in their init blocks.
     */
    override fun onBindViewHolder(viewHolder: FavoriteAdapter.ViewHolder, position: Int) {
        when (viewHolder) {
            is UserViewHolder -> {
                viewHolder.mUser = mUsers[position]

                viewHolder.avAvatar.setContainer(mUsers[position])
                viewHolder.tvName.text = viewHolder.mUser?.name
                viewHolder.tvPhone.text = viewHolder.mUser?.msisdn.getBeautyPhone()

                val user = viewHolder.mUser
                user?.let {
                    viewHolder.tvName.text = it.name
                    // A row is ticked only if its id is selected and its contact still carries the
                    // favorite flag; an id whose contact lost the flag is dropped from the
                    // selection here.
                    if (selected.contains(it.id) && it.attributes.isFavorite) {
                        viewHolder.ivIcon.setImageResource(R.drawable.check_on)
                        viewHolder.ivBlockItem.visibility = View.GONE
                    } else {
                        selected.remove(it.id)
                        viewHolder.ivIcon.setImageResource(R.drawable.check_off)
                        // Unticked rows show the block overlay once five contacts are selected.
                        // Example: with ids a to e selected, binding contact f makes its overlay
                        // visible.
                        viewHolder.ivBlockItem.visibility = if (selected.size >= 5) View.VISIBLE else View.GONE
                    }
                }
                viewHolder.ivDivider.show()
                // Holders are recycled, so the margin is reset for every other position; only the
                // first row gets the 20dp top gap.
                if (position == 0) {
                    (viewHolder.rlItem.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 20.dp2px(), 0, 0)
                } else {
                    (viewHolder.rlItem.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
                }
            }
        }
    }

    abstract inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class UserViewHolder(view: View) : ViewHolder(view) {
        val avAvatar: AvatarView = view.findViewById(R.id.avUserAvatar)
        val tvName: TextView = view.findViewById(R.id.tvUserName)
        val tvPhone: TextView = view.findViewById(R.id.tvUserPhone)
        val ivIcon: ImageView = view.findViewById(R.id.ivCheckIcon)
        val ivDivider: ImageView = view.findViewById(R.id.ivDivider)
        val rlItem: RelativeLayout = view.findViewById(R.id.rlUser)
        val ivBlockItem: ImageView = view.findViewById(R.id.blockItem)

        /**
         * Contact currently bound to this holder; the click handler reads it, so a click before
         * the first bind does nothing.
         */
        var mUser: ContactInfo? = null

        init {
            view.findViewById<View>(R.id.ivUserIcon).hide()
            view.findViewById<View>(R.id.ivDevice).hide()
            ivIcon.show()
            // Toggles the bound contact. An already selected id is removed and its flag cleared.
            // Otherwise the id is added only while fewer than five are selected, so a sixth tick
            // changes nothing and makes no listener call.
            view.findViewById<View>(R.id.llUser).setOnClickListener {
                mUser?.let {
                    if (selected.contains(it.id)) {
                        selected.remove(it.id)
                        ivIcon.setImageResource(R.drawable.check_off)
                        it.attributes.isFavorite = false
                        mListener.onSelectionChanged(it)
                    } else {
                        if (selected.size < 5) {
                            selected.add(it.id)
                            ivIcon.setImageResource(R.drawable.check_on)
                            it.attributes.isFavorite = true
                            mListener.onSelectionChanged(it)
                        }
                    }
                }
            }
        }
    }

    inner class EmptyViewHolder(view: View) : ViewHolder(view) {
        val ivIcon: ImageView = view.findViewById(R.id.ivEmptyIcon)
        val btnAdd: Button = view.findViewById(R.id.add)

        init {
            ivIcon.show()
            ivIcon.setImageResource(R.drawable.ic_empty_favorite)
            view.findViewById<TextView>(R.id.tvEmptyMain).setText(R.string.favorite_choose_empty_contacts_title)
            view.findViewById<TextView>(R.id.tvEmptySub).setText(R.string.favorite_choose_empty_contacts_message)
            btnAdd.setText(R.string.favorite_choose_empty_button_add)
            btnAdd.show()
            btnAdd.setOnClickListener { mListener.onAddContactClick() }
        }
    }

    inner class HeaderViewHolder(view: View) : ViewHolder(view) {
        init {
            view.findViewById<TextView>(R.id.tvHeader).setText(R.string.favorite_choose_contacts)
        }
    }

    /**
     * Rebuilds the selection from the favorite flags in mUsers and redraws every row; after mUsers
     * is replaced, this is what brings the ids in line with the new list.
     */
    fun refresh() {
        selected.clear()

        selected.addAll(mUsers.filter { it.attributes.isFavorite }.map { it.id })

        notifyDataSetChanged()
    }

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    companion object {
        private const val TYPE_USER = 1
        private const val TYPE_EMPTY = 2
        private const val TYPE_HEADER = 3
    }
}
