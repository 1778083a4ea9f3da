/*
 * Feeds the SOS settings list, showing one row for each stored phone number. When the number list
 * is empty, it shows a single empty-state row instead, and that row's button calls
 * SosClickListener.onAddClick. Each contact row is filled in this order: an app user whose msisdn
 * matches exactly, then a phone contact that contains the number, then the bare formatted number.
 * The three lists are public vars, so the fragment can swap them and then call
 * notifyDataSetChanged. The remove command on a row reports that row's number to the listener.
 */
package ru.telvolin.search.presentation.screens.settings.sos

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.telvolin.search.R
import ru.telvolin.search.data.models.contact.Contact
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.presentation.extensions.getBeautyPhone
import ru.telvolin.search.presentation.extensions.getBeautyPhoneWithoutHooks
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.setVisible
import ru.telvolin.search.presentation.widget.AvatarView
import ru.telvolin.search.presentation.widget.SwipeLayout

// Список SOS номеров в настройках SOS
class SosAdapter(
    var sosMsisdns: List<String>,
    var sosContacts: List<Contact>,
    var sosUsers: List<ContactInfo>,
    val mListener: SosClickListener
) : RecyclerView.Adapter<SosAdapter.ViewHolder>() {

    /**
     * Common base for both row kinds, so the adapter can be typed on one holder class.
     */
    abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Holder for the single row shown when there are no numbers; it needs no binding per position.
     */
    inner class EmptyViewHolder(view: View) : ViewHolder(view) {
        val btnAdd: Button = view.findViewById(R.id.add)

        init {
            btnAdd.setOnClickListener { mListener.onAddClick() }
        }
    }

    /**
     * Holder for one SOS number row, where the row's only visible command is removal.
     */
    inner class ContactViewHolder(view: View) : ViewHolder(view) {

        /**
         * Number bound to this holder, kept current by onBindViewHolder. The remove click reads it
         * when clicked, so a recycled holder reports its current number. A click before the first
         * bind is ignored.
         */
        var localMsisdn: String? = null
        val slUser: SwipeLayout = view.findViewById(R.id.slUser)
        val avAvatar: AvatarView = view.findViewById(R.id.avUserAvatar)
        val ivDivider: ImageView = view.findViewById(R.id.ivDivider)
        val tvName: TextView = view.findViewById(R.id.tvUserName)
        val tvPhone: TextView = view.findViewById(R.id.tvUserPhone)
        val tvRemove: TextView = view.findViewById(R.id.tvUserCommand2)
        val llCommands: LinearLayout = view.findViewById(R.id.llUserCommands)

        /**
         * The shared row layout has three commands and an icon; this keeps only command 2, which
         * removes the number.
         */
        init {
            view.findViewById<View>(R.id.tvUserCommand1).hide()
            view.findViewById<View>(R.id.tvUserCommand3).hide()
            view.findViewById<View>(R.id.ivUserIcon).hide()
            tvRemove.setOnClickListener { localMsisdn?.let(mListener::onRemoveClick) }
            (llCommands.layoutParams as LinearLayout.LayoutParams).run {
                width = itemView.context.resources.getDimension(R.dimen.item_command_width).toInt()
                llCommands.layoutParams = this
            }
        }
    }

    /**
     * An empty number list yields ITEM_EMPTY, which matches the item count of 1 below.
     */
    override fun getItemViewType(position: Int): Int {
        return if (sosMsisdns.isNullOrEmpty()) ITEM_EMPTY else ITEM_CONTACT
    }

    /**
     * For example, no numbers gives 1 (the empty row), while 3 numbers give 3.
     */
    override fun getItemCount(): Int {
        return if (sosMsisdns.isNullOrEmpty()) 1 else sosMsisdns.size
    }

    /**
     * Only contact rows need binding; the empty row's click handler is already set up when the
     * holder is created.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is ContactViewHolder -> {
                // Every row but the last gets a divider. With 3 rows, positions 0 and 1 show it
                // and position 2 does not.
                val hasDivider = position < (itemCount - 1)
                val msisdn = sosMsisdns[position]
                // The app user match uses exact string equality, while the contact match delegates
                // to Contact.isContainPhone.
                val ciUser = sosUsers.firstOrNull { it.msisdn == msisdn }
                val contact = sosContacts.firstOrNull { it.isContainPhone(msisdn) }
                holder.run {
                    localMsisdn = msisdn
                    // Collapses the swipe layout so a reused holder doesn't stay swiped open from
                    // its previous row.
                    slUser.collapse(false)
                    if (ciUser == null) {
                        if (contact == null) {
                            // Loading a null model makes Glide show the fallback drawable and
                            // replaces any image left from an earlier bind.
                            Glide.with(itemView.context)
                                .load(null as String?)
                                .apply(RequestOptions().fallback(R.drawable.ic_avatar_empty))
                                .into(avAvatar)
                            tvName.text = localMsisdn.getBeautyPhone()
                            tvPhone.setText(R.string.contact_not_fount)
                        } else {
                            Glide.with(itemView.context)
                                .load(contact.avatar)
                                .apply(
                                    RequestOptions()
                                        .fallback(R.drawable.ic_avatar_empty)
                                        .placeholder(R.drawable.ic_avatar_empty)
                                )
                                .into(avAvatar)
                            tvName.text = contact.name
                            tvPhone.visibility = View.VISIBLE
                            tvPhone.text = localMsisdn.getBeautyPhoneWithoutHooks()
                        }
                    } else {
                        // An app user match takes priority over a phone contact for the same
                        // number.
                        avAvatar.setContainer(ciUser)
                        tvName.text = ciUser.name
                        tvPhone.visibility = View.VISIBLE
                        tvPhone.text = localMsisdn.getBeautyPhoneWithoutHooks()
                    }
                    ivDivider.setVisible(hasDivider)
                }
            }
        }
    }

    /**
     * Any view type other than ITEM_CONTACT gets the empty-state layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            ITEM_CONTACT -> ContactViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_user_only_name_commands, parent, false)
            )
            else -> EmptyViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_sos_empty, parent, false)
            )
        }
    }

    companion object {
        const val ITEM_CONTACT = 2
        const val ITEM_EMPTY = 1
    }
}
