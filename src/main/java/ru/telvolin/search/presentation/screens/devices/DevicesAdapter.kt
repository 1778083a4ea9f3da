/*
 * Shows a device list in a RecyclerView: an "add" row, one row per contact, and sometimes a help
 * row. A single placeholder row appears when the list is empty. setUsers fills the data and
 * triggers a full rebind. getItemCount and getItemViewType map each adapter position to a row
 * kind, and onCreateViewHolder inflates the matching holder. Device holders read the shared
 * isEditMode flag, the Locations and Geozones repositories and the listener while binding or
 * handling clicks, so each rebind reflects their current state.
 */
package ru.telvolin.search.presentation.screens.devices

import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.contactinfo.StatusEnum
import ru.telvolin.search.data.models.location.DetectionTechnologyEnum
import ru.telvolin.search.data.models.poi.Poi
import ru.telvolin.search.data.repositories.locations.Locations
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.presentation.extensions.getDp
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.isVisible
import ru.telvolin.search.presentation.extensions.setVisible
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.utils.ScreenUtil
import ru.telvolin.search.presentation.utils.UserStringUtil
import ru.telvolin.search.presentation.widget.AvatarView
import ru.telvolin.search.presentation.widget.SwipeLayout

/**
 * Адаптер списка девайсов.
 */
class DevicesAdapter(
    val listener: OnDevicesListener,
    val locations: Locations,
    val geozones: Geozones
) : RecyclerView.Adapter<DevicesAdapter.ViewHolder>() {

    /**
     * View type codes. TYPE_EMPTY's value of 1 is also returned by getItemCount as the row count
     * for the single placeholder row.
     */
    private companion object {
        const val TYPE_USER = 2
        const val TYPE_WAITING = 3
        const val TYPE_EMPTY = 1
        const val TYPE_HELP = 4
        const val TYPE_ADD = 5
    }

    /**
     * setUsers copies the caller's list here, so later changes to that list do not reach the
     * adapter until setUsers is called again.
     */
    private val allContacts = ArrayList<ContactInfo>()
    /**
     * Rows are indexed into this list with an offset of one, because adapter position 0 is always
     * the "add" row.
     */
    private val filteredContacts = ArrayList<ContactInfo>()

    /**
     * Read on every bind and on approved-row clicks. Edit mode hides the command buttons, shows
     * the edit or delete icon and widens the row by 40dp.
     */
    var isEditMode: Boolean = false

    override fun getItemCount(): Int {
        return if (filteredContacts.isEmpty()) {
            TYPE_EMPTY
        } else {
            // The help row is added only when some device has UNAPPROVED status. For example, 3
            // contacts with one unapproved device give 5 rows (add, three devices, help); without
            // such a device they give 4.
            filteredContacts.size + if (filteredContacts.any { it.isDevice && (it.status == StatusEnum.UNAPPROVED.name) }) 2 else 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (filteredContacts.isEmpty()) {
            TYPE_EMPTY
        } else {
            when (position) {
                0 -> TYPE_ADD
                // This position exists only when getItemCount included the help row; otherwise the
                // last position is a contact.
                filteredContacts.size + 1 -> TYPE_HELP
                else -> if (filteredContacts[position - 1].status == StatusEnum.APPROVED.name) {
                    TYPE_USER
                } else {
                    TYPE_WAITING
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only device rows carry per-item data; the add, help and empty holders are fully set up
        // in their init blocks.
        when (holder) {
            is DeviceViewHolder -> {
                // Both branches reduce to position < filteredContacts.size, so every contact
                // except the last gets a divider. With 3 contacts, positions 1 and 2 are decorated
                // and position 3 is not.
                val shouldDecorate = if (itemCount == filteredContacts.size + 1) position < itemCount - 1 else position < itemCount - 2
                holder.bind(filteredContacts[position - 1], shouldDecorate)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            TYPE_ADD -> AddViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_add, parent, false))
            // Approved and waiting rows share one layout and differ only in which views their
            // holders show and how they handle clicks.
            TYPE_USER -> ApprovedDeviceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_commands, parent, false))
            TYPE_WAITING -> RefusedDeviceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_commands, parent, false))
            TYPE_EMPTY -> EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_empty_devices, parent, false))
            TYPE_HELP -> HelpViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_button_info, parent, false))
            else -> EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_empty_devices, parent, false))
        }
    }

    /**
     * Инициализировать значение.
     */
    fun setUsers(users: List<ContactInfo>) {
        allContacts.clear()
        allContacts.addAll(users)
        filteredContacts.clear()
        filteredContacts.addAll(allContacts)
        // A full refresh is needed because both the row count and the presence of the help row can
        // change.
        notifyDataSetChanged()
    }

    /**
     * Базовое представление элемента списка.
     */
    abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val adapter get() = this@DevicesAdapter
    }

    /**
     * Представление пользователя.
     */
    abstract inner class DeviceViewHolder(view: View) : ViewHolder(view) {

        /**
         * Set by bind. The click listeners below read it at click time, so they always act on the
         * contact most recently bound to this recycled view.
         */
        internal lateinit var mUser: ContactInfo

        private val slUser = view.findViewById<SwipeLayout>(R.id.slUser)
        private val avAvatar = view.findViewById<AvatarView>(R.id.avUserAvatar)
        private val tvName = view.findViewById<TextView>(R.id.tvUserName)
        private val llCommands = view.findViewById<LinearLayout>(R.id.llUserCommands)
        private val tvChange = view.findViewById<TextView>(R.id.tvUserCommand1)
        private val tvRemove = view.findViewById<TextView>(R.id.tvUserCommand2)
        protected val ivDivider = view.findViewById<ImageView>(R.id.ivDivider)
        protected val ivUserError = view.findViewById<ImageView>(R.id.ivUserError)
        private val ivEdit = view.findViewById<ImageView>(R.id.ivEdit)
        protected val llUser = view.findViewById<ConstraintLayout>(R.id.llUser)

        /**
         * These views are shared by both device row types; the phone and third command are never
         * used here.
         */
        init {
            view.findViewById<View>(R.id.tvUserCommand3).hide()
            view.findViewById<View>(R.id.tvUserPhone).hide()
            view.findViewById<View>(R.id.tvUserAddress).show()
            tvChange.setOnClickListener { listener.onDeviceEditClick(mUser.id) }
            tvRemove.setOnClickListener { listener.onDeviceRemoveClick(mUser) }
        }

        /**
         * Показать нужные кнопки и их состояние.
         */
        internal open fun bind(user: ContactInfo, shouldDecorate: Boolean) {
            mUser = user

            // Holders are recycled, so a row left swiped open by another contact is closed before
            // it shows new data.
            slUser.collapse(false)

            avAvatar.setContainer(mUser)
            tvName.text = mUser.name

            // In edit mode the command area gets zero width so that it cannot be swiped into view;
            // otherwise its width comes from the item_command_width dimension.
            val commandsParams = llCommands.layoutParams as LinearLayout.LayoutParams
            if (isEditMode) {
                tvChange.hide()
                tvRemove.hide()
                commandsParams.width = 0
            } else {
                // Approved devices offer "change"; every other status offers "remove".
                if (mUser.status == StatusEnum.APPROVED.name) {
                    tvChange.show()
                    tvRemove.hide()
                } else {
                    tvChange.hide()
                    tvRemove.show()
                }
                commandsParams.width = itemView.context.resources.getDimension(R.dimen.item_command_width).toInt()
            }
            llCommands.layoutParams = commandsParams

            val userParams = llUser.layoutParams as LinearLayout.LayoutParams
            if (isEditMode) {
                if (mUser.status == StatusEnum.APPROVED.name) {
                    ivEdit.setImageResource(R.drawable.ic_user_edit)
                } else {
                    ivEdit.setImageResource(R.drawable.ic_user_delete)
                }
                if (!ivEdit.isVisible()) {
                    ivEdit.show()
                }
                // The extra 40dp makes room for the edit or delete icon while the content keeps
                // the full screen width.
                userParams.width = ScreenUtil.mScreenWidth + (40.getDp())
            } else {
                if (ivEdit.isVisible()) {
                    ivEdit.hide()
                }
                userParams.width = ScreenUtil.mScreenWidth
            }
            llUser.layoutParams = userParams

            // The undecorated last row has no divider and gets a 20dp bottom margin instead.
            ivDivider.setVisible(shouldDecorate)
            val dividerBottomMargin = if (shouldDecorate) 0 else 20.getDp()
            (slUser.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, dividerBottomMargin)

            // The divider inset moves 40dp to the right in edit mode (76 to 116), matching the
            // row's extra width.
            val dp76 = (if (isEditMode) 116 else 76).getDp()
            (ivDivider.layoutParams as ViewGroup.MarginLayoutParams).setMargins(dp76, 0, 20.getDp(), 0)
        }
    }

    /**
     * Представление девайса, ожидающего одобрения или запросившего его.
     */
    inner class RefusedDeviceViewHolder(view: View) : DeviceViewHolder(view) {

        /**
         * Pending rows show status text in the address view, so the separate status view is hidden
         * once for this holder.
         */
        private val tvAddress = view.findViewById<TextView>(R.id.tvUserAddress).apply { view.findViewById<View>(R.id.tvUserStatus).hide() }

        init {
            ivUserError.setImageResource(R.drawable.ic_error)
        }

        override fun bind(info: ContactInfo, shouldDecorate: Boolean) {
            super.bind(info, shouldDecorate)
            // A null location is passed on to getStatusText unchanged.
            val location = locations.getByUserId(mUser.id)
            tvAddress.text = UserStringUtil.getStatusText(itemView.context, location, mUser)

            // The click action depends on the status, so the listener is replaced on every bind
            // rather than set once in init.
            when(mUser.status) {
                // Unapproved and refused devices show the error icon, and tapping the row repeats
                // the request.
                StatusEnum.UNAPPROVED.name, StatusEnum.REFUSED.name -> {
                    ivUserError.show()
                    llUser.setOnClickListener { listener.onDeviceRepeatClick(mUser) }
                }
                StatusEnum.SENT_FOR_APPROVAL.name -> {
                    ivUserError.hide()
                    llUser.setOnClickListener { listener.onSentForApprovalClick() }
                }
                else -> {
                    ivUserError.hide()
                    llUser.setOnClickListener { listener.onDeviceClick(mUser.id) }
                }
            }
        }
    }

    /**
     * Представление одобренного девайса.
     */
    inner class ApprovedDeviceViewHolder(view: View) : DeviceViewHolder(view) {

        /**
         * The address and status views are refreshed on every bind, because a recycled view may
         * still show an earlier contact's offline text or hidden status.
         */
        private val tvAddress = view.findViewById<TextView>(R.id.tvUserAddress)
        private val tvStatus = view.findViewById<TextView>(R.id.tvUserStatus)

        init {
            view.findViewById<View>(R.id.ivUserFavorite).hide()
            ivUserError.hide()
            // The same icon view is reused as a device info icon. bind decides whether it is
            // visible.
            ivUserError.setImageResource(R.drawable.ic_device_info)

            // Edit mode is checked at click time, so toggling it needs no rebind for the click to
            // change its meaning.
            llUser.setOnClickListener {
                if (isEditMode) {
                    listener.onDeviceEditClick(mUser.id)
                } else {
                    listener.onDeviceClick(mUser.id)
                }
            }
        }

        override fun bind(info: ContactInfo, shouldDecorate: Boolean) {
            super.bind(info, shouldDecorate)
            val location = locations.getByUserId(mUser.id)
            tvStatus.text = UserStringUtil.getStatusText(itemView.context, location, mUser)
            tvStatus.show()

            // Repeats the lookup above; after super.bind, mUser and info are the same contact.
            val location1 = locations.getByUserId(info.id)
            // With no known location the row shows "offline", hides the status and shows the info
            // icon.
            if (location1 == null) {
                tvAddress.setText(R.string.user_status_offline)
                tvStatus.hide()
                ivUserError.show()
            } else {
                // A location without an address is also shown as offline. The info icon keeps
                // whatever visibility it already had until the check below.
                if (location1.address == null) {
                    tvAddress.setText(R.string.user_status_offline)
                    tvStatus.hide()
                } else {
                    tvAddress.show()

                    var poi: Poi? = null

                    // Берётся первая найденная геозона
                    val poiIds = location1.poiIds
                    if (poiIds != null) {
                        // Geozone ids that the repository cannot resolve are skipped. The first
                        // one that resolves is used.
                        for (poiId in poiIds) {
                            poi = geozones.getById(poiId)
                            if (poi != null) {
                                break
                            }
                        }
                    }

                    if (poi == null) {
                        tvAddress.text = location1.address
                    } else {
                        val spannable: Spannable = SpannableString(poi!!.name + ": " + location1.address)
                        // The bold span covers the name plus the colon. For a geozone named
                        // "Home", it covers indices 0 to 5, which is "Home:".
                        spannable.setSpan(StyleSpan(android.graphics.Typeface.BOLD), 0, poi!!.name!!.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        tvAddress.text = spannable
                    }
                }

                // The info icon appears for any other detection technology, including a null one.
                ivUserError.setVisible(location1.detectionTechnology != DetectionTechnologyEnum.GPS && location1.detectionTechnology != DetectionTechnologyEnum.WIFI)
            }

            // This listener captures this bind's contact and is replaced on each bind. Nothing
            // happens when the contact has no contactType.
            ivUserError.setOnClickListener {
                info.contactType?.let { listener.onDeviceLbsClick(it) }
            }

        }
    }

    /**
     * Представление "пустышки".
     */
    inner class EmptyViewHolder(view: View) : ViewHolder(view) {

        private val btnAdd = view.findViewById<Button>(R.id.add)
        private val btnInfo = view.findViewById<Button>(R.id.info)

        init {
            // The placeholder offers the same two actions as the add and help rows.
            btnAdd.setOnClickListener { listener.onNewAddClick() }
            btnInfo.setOnClickListener { listener.onHelpClick() }
        }
    }

    /**
     * Представление кнопки для добавления нового девайса.
     */
    inner class AddViewHolder(view: View) : ViewHolder(view) {

        private val ivAvatar = view.findViewById<ImageView>(R.id.ivAvatar)
        private val tvText = view.findViewById<TextView>(R.id.tvText)
        private val newUser = view.findViewById<LinearLayout>(R.id.newUser)

        init {
            tvText.setText(R.string.devices_new_device)
            ivAvatar.setImageResource(R.drawable.ic_btn_add_device)
            newUser.setOnClickListener { listener.onNewAddClick() }
            (newUser.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 20.getDp(), 0, 20.getDp())
        }
    }

    /**
     * Представление кнопки помощи.
     */
    inner class HelpViewHolder(view: View) : ViewHolder(view) {

        private val btnHelpButton = view.findViewById<Button>(R.id.btnInfo)

        init {
            btnHelpButton.setText(R.string.devices_help)
            (btnHelpButton.layoutParams as ViewGroup.MarginLayoutParams).setMargins(20.getDp(), 12.getDp(), 20.getDp(), 34.getDp())
            btnHelpButton.setOnClickListener { listener.onHelpClick() }
        }
    }
}
