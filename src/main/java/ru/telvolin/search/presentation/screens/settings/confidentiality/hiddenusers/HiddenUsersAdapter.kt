/*
 * Shows a RecyclerView list of the contacts that the contacts repository reports as hidden,
 * followed by one trailing row for adding another user. refresh() runs once from init and can be
 * called again. It blocks the calling thread while it fetches the hidden ids, looks up each
 * contact, rebuilds mHiddenUsers and redraws the whole list. Binding fills each user row with an
 * avatar, a name, a status line built from the user's location, and an address that may be
 * prefixed by a bold geozone name. Taps on a row's commands, and on the trailing row, are passed
 * to HiddenUsersClickListener along with the bound contact.
 */
package ru.telvolin.search.presentation.screens.settings.confidentiality.hiddenusers

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import kotlinx.coroutines.runBlocking

import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.contactinfo.StatusEnum
import ru.telvolin.search.data.models.poi.Poi
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contactinfo.getByIdBlocking
import ru.telvolin.search.data.repositories.locations.Locations
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.states.States
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.utils.UserStringUtil
import ru.telvolin.search.presentation.widget.SwipeLayout

internal class HiddenUsersAdapter(
    private val mListener: HiddenUsersClickListener,
    private val mUsers: ContactsInfo,
    mStates: States,
    private val mLocations: Locations,
    private val mGeozones: Geozones
) : RecyclerView.Adapter<HiddenUsersAdapter.ViewHolder>() {

    /**
     * Kept in the order the ids are returned. Ids whose contact lookup gives null are left out, so
     * this list can be shorter than the id list.
     */
    val mHiddenUsers: ArrayList<ContactInfo> = ArrayList()

    init {
        refresh()
    }

    override fun getItemCount(): Int {
        // The extra slot is the add row, so the count is at least 1 even with no hidden users; for
        // example, 3 users give 4 items.
        return mHiddenUsers.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The add row is the slot just past the last user: with 3 users, positions 0 to 2 are
        // users and position 3 is the add row.
        return if (mHiddenUsers.size == position) VIEW_TYPE_ADD else VIEW_TYPE_USER
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only user rows are bound here; the add row sets its text, icon and click handler once,
        // when it is created.
        if (holder is UserViewHolder) {
            val holder1 = holder as UserViewHolder?

            val user = mHiddenUsers[position]
            holder1!!.mUser = user

            // The swipe panel is collapsed on every bind, so a recycled holder starts closed
            // whichever user it showed before.
            holder1.slUser.collapse(false)
            Glide.with(holder1.itemView.context)
                .load(user.roundAvatar)
                .apply(
                    RequestOptions()
                        .fallback(R.drawable.ic_avatar_empty)
                        .placeholder(R.drawable.ic_avatar_empty)
                )
                .into(holder1.avAvatar)

            // скрываем телефон
            holder1.tvPhone.hide()

            // Имя
            holder1.tvName.text = holder1.mUser?.name

            // Статус
            holder1.mUser?.let { u ->
                holder1.tvStatus.text = UserStringUtil.getStatusText(
                    holder1.itemView.context, mLocations.getByUserId(u.id),
                    u
                )
            }

            // Адрес и, если есть, название зоны
            holder1.mUser?.let { u ->
                val loc = mLocations.getByUserId(u.id)
                // The address line is hidden when there is no location or the location has no
                // address, so a recycled row never keeps the previous user's address.
                if (loc == null) {
                    holder1.tvAddress.hide()
                } else {
                    if (loc.address == null) {
                        holder1.tvAddress.hide()
                    } else {
                        holder1.tvAddress.show()

                        var pnn: Poi? = null
                        // Takes the first id in poiIds that the geozone repository resolves,
                        // skipping ids that resolve to null. A null or empty list leaves pnn null,
                        // and only the plain address is shown.
                        loc.poiIds?.let { ids ->
                            for (id in ids) {
                                pnn = mGeozones.getById(id)
                                if (pnn != null) {
                                    break
                                }
                            }
                        }

                        if (pnn == null) {
                            holder1.tvAddress.text = loc.address
                        } else {
                            // The zone name sits on its own line above the address. The bold span
                            // covers exactly the name's characters; a 4-character name bolds
                            // indices 0 to 3.
                            val sb = SpannableString(pnn!!.name + "\n" + loc.address)
                            sb.setSpan(
                                StyleSpan(Typeface.BOLD), 0, pnn!!.name!!.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            holder1.tvAddress.text = sb
                        }
                    }
                }
            }


            // Команды
            if (holder1.mUser?.status == StatusEnum.CANCELED.name) {
                // в статусе CANCELED остаётся одна команда
                holder1.tvShow.hide()
                // A canceled user keeps only the exclude command, so the strip is one command
                // wide; otherwise it is HOLDERS_IN_ROW (2) widths, to fit both exclude and show.
                holder1.params.width =
                    holder1.itemView.context.resources.getDimension(
                        R.dimen.item_command_width
                    ).toInt()
            } else {
                // не в статусе CANCELED
                holder1.tvShow.show()
                holder1.params.width =
                    holder1.itemView.context.resources.getDimension(
                        R.dimen.item_command_width
                    ).toInt() * HOLDERS_IN_ROW
            }
            // The same params object stored in the holder is changed on each bind, and assigning
            // it back applies the new width.
            holder1.llCommands.layoutParams = holder1.params
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            VIEW_TYPE_USER -> {
                UserViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_user_commands, parent, false
                    )
                )
            }

            VIEW_TYPE_ADD -> {
                AddViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_user_add, parent, false
                    )
                )
            }

            else -> {
                // getItemViewType returns only VIEW_TYPE_USER or VIEW_TYPE_ADD, so this adapter's
                // own rows never reach this branch.
                AddViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_blank, parent, false
                    )
                )
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        mHiddenUsers.clear()
        // Blocks the caller until the ids arrive; because init calls refresh(), constructing the
        // adapter blocks as well.
        runBlocking {
            mUsers.getHiddenUsersIds()
        }.forEach { userId ->
            val u = mUsers.getByIdBlocking(userId, false)
            u?.let { mHiddenUsers.add(u) }
        }

        // The list is rebuilt from scratch, with no matching of old and new positions, so the
        // whole set is redrawn.
        notifyDataSetChanged()
    }

    internal abstract inner class ViewHolder(itemView: View?) :
        RecyclerView.ViewHolder(itemView!!)

    internal inner class UserViewHolder(view: View) : ViewHolder(
        view
    ) {
        /**
         * Assigned on every bind. The click listeners set in init read it at tap time, so they act
         * on whichever contact is bound now, and do nothing before the first bind.
         */
        var mUser: ContactInfo? = null

        @JvmField
        val slUser: SwipeLayout = view!!.findViewById(R.id.slUser)

        val avAvatar: ImageView = view.findViewById(R.id.avUserAvatar)
        val ivDivider: ImageView = view.findViewById(R.id.ivDivider)

        val tvName: TextView = view.findViewById(R.id.tvUserName)
        val tvPhone: TextView = view.findViewById(R.id.tvUserPhone)
        val tvStatus: TextView = view.findViewById(R.id.tvUserStatus)
        val tvAddress: TextView = view.findViewById(R.id.tvUserAddress)

        val tvExclude: TextView
        val tvShow: TextView
        val llCommands: View
        val params: LinearLayout.LayoutParams

        init {
            // Команды
            tvExclude = view.findViewById(R.id.tvUserCommand1)
            // The third command view is hidden; only exclude and show are offered in this list.
            val tvCommand4 =
                view.findViewById<TextView>(R.id.tvUserCommand3)
            tvShow = view.findViewById(R.id.tvUserCommand2)
            llCommands = view.findViewById(R.id.llUserCommands)

            // команды
            tvCommand4.hide()
            ivDivider.show()

            // Раскрытая панель команд
            tvExclude.setText(R.string.command_exclude)
            tvExclude.setBackgroundResource(R.drawable.selector_comand_main)
            tvExclude.setOnClickListener { c: View? ->
                mUser?.let { mListener.onRemoveClick(it) }
            }

            tvShow.show()
            tvShow.setText(R.string.command_show)
            tvShow.setBackgroundResource(R.drawable.selector_comand_ddgray)
            tvShow.setOnClickListener { c: View? ->
                mUser?.let { mListener.onShowClick(it) }
            }

            // The cast needs llCommands to sit inside a LinearLayout. The params are kept so
            // onBindViewHolder can resize the strip per user.
            params = llCommands.layoutParams as LinearLayout.LayoutParams
        }
    }

    internal inner class AddViewHolder(itemView: View) : ViewHolder(
        itemView
    ) {
        val tvText: TextView = itemView!!.findViewById(R.id.tvText)
        val ivIcon: ImageView = itemView.findViewById(R.id.ivIcon)

        init {
            // The whole row is clickable and reports onAddClick without any user attached.
            itemView.setOnClickListener { mListener.onAddClick() }
            tvText.setText(R.string.hidden_users_add)
            ivIcon.setImageResource(R.drawable.ic_plus)
        }
    }

    companion object {
        /**
         * The user and add values are what getItemViewType returns and what onCreateViewHolder
         * switches on.
         */
        private const val VIEW_TYPE_USER = 1
        private const val VIEW_TYPE_ADD = 2
        private const val HOLDERS_IN_ROW = 2
    }
}
