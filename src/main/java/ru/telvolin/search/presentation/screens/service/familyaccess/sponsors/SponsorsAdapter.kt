/*
 * Shows sponsor persons in a RecyclerView as a header row, one row per person and an info footer,
 * or as a single empty-state row when there are no persons. refresh copies the persons from
 * SponsorPersons into a local list and asks for a full rebind; getItemViewType and getItemCount
 * work out every row's position from that list's size. Person rows are drawn either as sponsor
 * rows with an apply button or as dependant rows with a disconnect command, and isDependant picks
 * one style for all of them at once. Clicks go to SponsorClickListener with the person currently
 * bound to the clicked holder.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.sponsors

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.telvolin.search.R
import ru.telvolin.search.data.models.sponsorperson.SponsorPerson
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.data.repositories.sponsorpersons.SponsorPersons
import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.widget.AvatarView

/**
 * The persons in mSponsorPersons are loaded once when the adapter is built, and showOnlySponsors
 * only changes the header text.
 */
class SponsorsAdapter(
    private val mListener: SponsorClickListener,
    private val mContacts: Contacts,
    val mSponsorPersons: SponsorPersons,
    private val mContext: Context,
    val showOnlySponsors: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Local copy that refresh replaces as a whole; the person at index i is shown at adapter
     * position i + 1, because position 0 is the header.
     */
    private val mSponsorPersonsList = mutableListOf<SponsorPerson>()
    /**
     * getItemViewType reads this each time a row is laid out, so a change only shows on rows that
     * are bound again, for example after refresh.
     */
    var isDependant = false
    /**
     * Each dependant row compares its person's msisdn with this value to decide whether the
     * disconnect command is visible.
     */
    var dependantMsisdn = ""

    init {
        refresh(mSponsorPersons)
    }

    inner class HeaderViewHolder(view: View) : ViewHolder(view) {
        val tvHeader: TextView = view.findViewById(R.id.tvHeader)

        /**
         * The header text is chosen once, when the holder is created, so changing showOnlySponsors
         * later would not update a header that already exists.
         */
        init {
            if (showOnlySponsors) {
                tvHeader.text = mContext.getString(R.string.sponsors_header_choose)
            } else {
                tvHeader.text = mContext.getString(R.string.sponsors_header)
            }
        }
    }

    inner class SponsorViewHolder(view: View) : ViewHolder(view) {

        val avAvatar: AvatarView = view.findViewById(R.id.avUserAvatar)
        val tvName: TextView = view.findViewById(R.id.tvUserName)
        val tvPhone: TextView = view.findViewById(R.id.tvUserPhone)
        val btnReject: Button = view.findViewById(R.id.btnUser1)
        val btnApply: Button = view.findViewById(R.id.btnUser2)
        val ivDivider: View = view.findViewById(R.id.ivDivider)
        var mSponsorPerson: SponsorPerson? = null

        init {
            view.findViewById<View>(R.id.llParentControl).hide()
            btnApply.setText(R.string.sponsors_apply)
            // mSponsorPerson is read when the button is clicked, not when the listener is set, so
            // a recycled holder reports the person it currently shows; before the first bind the
            // click does nothing.
            btnApply.setOnClickListener { mSponsorPerson?.let(mListener::onSponsorApply) }
            btnReject.hide()
        }
    }

    inner class DependantViewHolder(view: View) : ViewHolder(view) {

        val avAvatar: AvatarView = view.findViewById(R.id.avUserAvatar)
        val tvName: TextView = view.findViewById(R.id.tvUserName)
        val tvPhone: TextView = view.findViewById(R.id.tvUserPhone)
        val ivDivider: ImageView = view.findViewById(R.id.ivDivider)
        val tvRemove: TextView = view.findViewById(R.id.tvUserCommand2)
        val llCommands: LinearLayout = view.findViewById(R.id.llUserCommands)
        val ivUserIcon: AppCompatImageView = view.findViewById(R.id.ivUserIcon)
        var mSponsorPerson: SponsorPerson? = null

        init {
            view.findViewById<View>(R.id.tvUserCommand1).hide()
            view.findViewById<View>(R.id.tvUserCommand3).hide()
            // The command container gets a fixed width from item_command_width, because
            // tvUserCommand1 and tvUserCommand3 are hidden and only the remove command is left.
            val layoutParams = llCommands.layoutParams as LinearLayout.LayoutParams
            layoutParams.width =
                view.context.resources.getDimension(R.dimen.item_command_width).toInt()
            llCommands.layoutParams = layoutParams
            tvRemove.setText(R.string.sponsors_disconnect_btn)
            // As with the apply button, the person is read when the click happens, so the callback
            // gets the person now bound to this holder.
            tvRemove.setOnClickListener { mSponsorPerson?.let(mListener::onSponsorDisconnectClick) }
            ivUserIcon.setImageResource(R.drawable.ic_accuracy_done)
        }
    }

    inner class ServiceViewHolder(view: View) : ViewHolder(view) {
        init {
            view.setOnClickListener { mListener.onServiceClick() }
        }
    }

    inner class EmptyViewHolder(view: View) : ViewHolder(view) {
        val tvMain: TextView = view.findViewById(R.id.tvEmptyMain)
        val tvSub: TextView = view.findViewById(R.id.tvEmptySub)
        val btnInfo: Button = view.findViewById(R.id.add)

        init {
            view.findViewById<View>(R.id.ivEmptyIcon).hide()

            tvMain.setText(R.string.sponsors_empty_main)
            tvSub.setText(R.string.sponsors_empty_sub)

            btnInfo.show()
            btnInfo.setOnClickListener { mListener.onBillingsInfoClick() }
        }
    }

    inner class InfoViewHolder(view: View) : ViewHolder(view) {
        val btnInfo: Button = view.findViewById(R.id.btnInfo)

        init {
            btnInfo.setOnClickListener { mListener.onBillingsInfoClick() }
        }
    }

    // 1 - header, 2 - sponsor, 3 - dependant, 4 - empty state, 5 - info footer
    override fun getItemViewType(position: Int): Int = when (position) {
        // When the list is empty, getItemCount is 1, so position 0 is the only row and it becomes
        // the empty state.
        0 -> when {
            mSponsorPersonsList.size > 0 -> 1
            else -> 4
        }
        // The footer comes after the header and all persons: with 3 persons it is at position 4,
        // the last one, since itemCount is 5.
        mSponsorPersonsList.size + 1 -> 5
        else -> if (isDependant) 3 else 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Every holder made in onCreateViewHolder extends the inner ViewHolder, so this cast
        // holds; header, empty and footer rows match neither branch below and are left as they
        // were built.
        val viewHolder = holder as ViewHolder
        if (viewHolder is SponsorViewHolder) {
            // The last person row is at position itemCount - 2, just above the footer, so it gets
            // no divider: with 2 persons, itemCount is 4, so position 1 shows a divider and
            // position 2 does not.
            val isDividerVisible = position < itemCount - 2
            viewHolder.mSponsorPerson = mSponsorPersonsList[position - 1]
            // With no matching contact, the phone text from ConfigDao.getBeautyPhone becomes the
            // name and the separate phone line is hidden, so the number does not appear twice.
            val mContact = mContacts.getByPhone(viewHolder.mSponsorPerson!!.msisdn)
            if (mContact == null) {
                Glide.with(viewHolder.itemView.context)
                    .load(R.drawable.ic_avatar_empty)
                    .into(viewHolder.avAvatar)
                viewHolder.tvName.text = ConfigDao.getBeautyPhone(viewHolder.mSponsorPerson!!.msisdn)
                viewHolder.tvPhone.hide()
            } else {
                // The fallback drawable is used when mContact.avatar is null, and the placeholder
                // is shown while the image loads.
                Glide.with(viewHolder.itemView.context)
                    .load(mContact.avatar)
                    .apply(
                        RequestOptions()
                        .fallback(R.drawable.ic_avatar_empty)
                        .placeholder(R.drawable.ic_avatar_empty))
                    .into(viewHolder.avAvatar)
                viewHolder.tvName.text = mContact.name
                viewHolder.tvPhone.text = ConfigDao.getBeautyPhone(viewHolder.mSponsorPerson!!.msisdn)
                viewHolder.tvPhone.show()
            }
            if (isDividerVisible) viewHolder.ivDivider.show() else viewHolder.ivDivider.hide()
        }
        if (viewHolder is DependantViewHolder) {
            // The divider rule is the same as for sponsor rows: every person row except the one
            // just above the footer shows it.
            val isDividerVisible = position < itemCount - 2
            viewHolder.mSponsorPerson = mSponsorPersonsList[position - 1]
            val mContact = mContacts.getByPhone(viewHolder.mSponsorPerson!!.msisdn)
            if (mContact == null) {
                viewHolder.tvName.text = ConfigDao.getBeautyPhone(viewHolder.mSponsorPerson!!.msisdn)
                viewHolder.tvPhone.hide()
            } else {
                Glide.with(viewHolder.itemView.context)
                    .load(mContact.avatar)
                    .apply(
                        RequestOptions()
                        .fallback(R.drawable.ic_avatar_empty)
                        .placeholder(R.drawable.ic_avatar_empty))
                    .into(viewHolder.avAvatar)
                viewHolder.tvName.text = mContact.name
                viewHolder.tvPhone.text = ConfigDao.getBeautyPhone(viewHolder.mSponsorPerson!!.msisdn)
                viewHolder.tvPhone.show()
            }

            // This block sets visibility from the dependantMsisdn match; the isAccepted block
            // below then sets the icon and the command container again, so only tvRemove keeps the
            // visibility chosen here.
            if (viewHolder.mSponsorPerson!!.msisdn == dependantMsisdn) {
                viewHolder.tvRemove.show()
                viewHolder.llCommands.show()
                viewHolder.ivUserIcon.show()
            } else {
                viewHolder.tvRemove.hide()
                viewHolder.llCommands.hide()
                viewHolder.ivUserIcon.hide()
            }

            // An accepted person shows the icon and the command container whether or not the
            // msisdn matched; an unaccepted one hides both even when it did match.
            if (viewHolder.mSponsorPerson!!.isAccepted) {
                viewHolder.ivUserIcon.show()
                viewHolder.llCommands.show()
            } else {
                viewHolder.ivUserIcon.hide()
                viewHolder.llCommands.hide()
            }
            if (isDividerVisible) viewHolder.ivDivider.show() else viewHolder.ivDivider.hide()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View type numbers must match those returned by getItemViewType: 1 header, 2 sponsor, 3
        // dependant, 4 empty state, 5 info footer.
        return when (viewType) {
            1 -> HeaderViewHolder(
                inflater.inflate(
                    R.layout.item_sponsors_header,
                    parent,
                    false
                )
            )
            2 -> SponsorViewHolder(
                inflater.inflate(
                    R.layout.item_user_query,
                    parent,
                    false
                )
            )
            3 -> DependantViewHolder(
                inflater.inflate(
                    R.layout.item_user_only_name_commands,
                    parent,
                    false
                )
            )
            4 -> EmptyViewHolder(
                inflater.inflate(
                    R.layout.item_empty_sponsors,
                    parent,
                    false
                )
            )
            5 -> InfoViewHolder(
                inflater.inflate(
                    R.layout.item_button_info,
                    parent,
                    false
                )
            )
            else -> ServiceViewHolder(
                inflater.inflate(
                    R.layout.item_sponsors_service,
                    parent,
                    false
                )
            )
        }
    }

    fun refresh(sponsorPersons: SponsorPersons) {
        // The persons are copied into the local list, and notifyDataSetChanged rebinds every row,
        // because the header, the empty state and the footer positions all depend on the list
        // size.
        val pers = sponsorPersons.all
        mSponsorPersonsList.clear()
        mSponsorPersonsList.addAll(pers)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = when {
        // Two extra rows are added, the header at position 0 and the info footer at the end; an
        // empty list gives only the empty-state row and no footer.
        mSponsorPersonsList.size > 0 -> mSponsorPersonsList.size + 2
        else -> 1
    }

    /**
     * A shared base type, so onBindViewHolder can cast any holder made here and then check which
     * concrete row it is.
     */
    abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
