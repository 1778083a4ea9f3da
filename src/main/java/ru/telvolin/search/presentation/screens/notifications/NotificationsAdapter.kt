/*
 * Feeds a RecyclerView with notifications from the Notifications repository. It drops entries
 * whose geozone is unknown or that fail the user, geozone or event-type filter, and orders the
 * rest newest first. A rate-the-app row can sit at position 0 ahead of the notifications, and a
 * single empty-state row stands in for an empty list. refresh and showNew both rebuild
 * localNotifications and set the showRateAppItem flag, which item counting, view typing and
 * binding all read. Binding derives day headers and dividers by comparing each notification's date
 * with its neighbours.
 */
package ru.telvolin.search.presentation.screens.notifications

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.Calendar
import java.util.Date

import ru.telvolin.search.R
import ru.telvolin.search.data.models.notification.Notification
import ru.telvolin.search.data.models.notification.UserNotificationStatusEnum
import ru.telvolin.search.data.models.notificationsfilter.FilterNotifications
import ru.telvolin.search.data.models.rule.RuleTypeEnum
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contactinfo.getByIdBlocking
import ru.telvolin.search.data.repositories.notifiactions.Notifications
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.presentation.extensions.plusDay
import ru.telvolin.search.presentation.utils.DateTimeUtil
import ru.telvolin.search.presentation.widget.AvatarView

/**
 * today anchors the default seven-day range in refresh. filter is the instance whose copy method
 * refresh calls with each new filter, and the empty row reads it.
 */
class NotificationsAdapter(
    private val listener: NotificationClickListener,
    private val notifications: Notifications,
    private val users: ContactsInfo,
    private val geozones: Geozones,
    private var filter: FilterNotifications,
    private var today: Date
) : RecyclerView.Adapter<NotificationsAdapter.ViewHolder>() {

    /**
     * When true, adapter positions shift by one to make room for the rate row at position 0;
     * refresh and showNew set it.
     */
    var showRateAppItem: Boolean = false
    /**
     * Holds the filtered, sorted notifications behind every notification row; refresh and showNew
     * clear and refill it.
     */
    val localNotifications = ArrayList<Notification>()

    init {
        // Fills the list at construction with the initial filter and no rate row; the counter
        // callback does nothing here.
        refresh(filter = filter, showRateAppItem = false, updateRateAppNotificationsCounter = {})
    }

    /**
     * An empty list still yields one row, the empty-state item, so the rate row never appears
     * without notifications. Example: 5 notifications with the rate row give 6 rows.
     */
    override fun getItemCount() = localNotifications.size
        .let { totalCount ->
            when {
                totalCount == 0 -> 1
                showRateAppItem && totalCount > 0 -> totalCount + 1
                else -> totalCount
            }
        }

    /**
     * With the rate row, position 0 is the rate item and positions 1 to size are notifications;
     * position == size counts as a notification only in that case. Without the rate row, positions
     * below size are notifications.
     */
    override fun getItemViewType(position: Int): Int {
        val totalCount = localNotifications.size
        return if (totalCount == 0) {
            ITEM_TYPE_EMPTY
        } else if (showRateAppItem && position == 0) {
            ITEM_TYPE_RATE_APP
        } else if ((showRateAppItem && position == totalCount) || (position < totalCount)) {
            ITEM_TYPE_NOTIFICATION
        } else {
            ITEM_TYPE_EMPTY
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // dPosition becomes the index into localNotifications; for the rate and empty rows it
        // stays the adapter position.
        var dPosition = position
        when (viewHolder) {
            is NotificationViewHolder -> {
                if (showRateAppItem) {
                    // map position on localNotifications
                    dPosition -= 1
                }

                // A date header appears above the first notification and wherever the day changes
                // from the previous one. Right under the rate row, a today notification gets no
                // header and a yesterday one gets one. Any other date in that spot reaches the
                // else branch, where dPosition == 0 shows a header.
                val header = when {
                    showRateAppItem && dPosition == 0 && DateTimeUtil.isToday(localNotifications[dPosition].created) -> false   // no [today] header right under the rate item
                    showRateAppItem && dPosition == 0 && DateTimeUtil.isYesterday(localNotifications[dPosition].created) -> true // [yesterday] header right under the rate item
                    else -> dPosition == 0 || !DateTimeUtil.isSameDay(localNotifications[dPosition].created, localNotifications[dPosition - 1].created)
                }
                // line means a following notification exists; noLine means that following one
                // falls on a different day.
                val line = dPosition < localNotifications.size - 1
                val noLine = dPosition + 1 < localNotifications.size && !DateTimeUtil.isSameDay(localNotifications[dPosition].created, localNotifications[dPosition + 1].created)
                // The divider therefore shows only between two notifications of the same day.
                // Example: items dated Mon, Mon, Tue give dividers true, false, false.
                val visibilityLine = if (line && noLine) false else line
                viewHolder.bind(localNotifications[dPosition], header, visibilityLine)
            }

            is RateAppViewHolder -> {
                // Reads localNotifications[0], because the rate row sits at adapter position 0 and
                // is only typed when the list is non-empty; its divider shows when the newest
                // notification is from today.
                val notification = localNotifications[dPosition]
                val showBottomLine = DateTimeUtil.isToday(notification.created)
                viewHolder.bind(showBottomLine)
            }

            is EmptyViewHolder -> {
                // Picks the generic empty text when no filter is set, and the filter-specific text
                // otherwise.
                viewHolder.bind(isNotificationsFilterEmpty = filter.isEmpty())
            }
        }
    }

    /**
     * Each view type maps to one layout; any other type falls to the empty-state layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            ITEM_TYPE_NOTIFICATION -> {
                NotificationViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_notifications_notification, parent, false)
                )
            }

            ITEM_TYPE_RATE_APP -> {
                RateAppViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_notifications_rate_app_notification, parent, false)
                )
            }

            else -> {
                EmptyViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_empty, parent, false)
                )
            }
        }
    }

    /**
     * Rebuilds localNotifications for a date range, applies the filters, sorts newest first and
     * reports the resulting size through updateRateAppNotificationsCounter. Unlike showNew, it
     * does not call notifyDataSetChanged.
     */
    fun refresh(
        filter: FilterNotifications,
        showRateAppItem: Boolean,
        updateRateAppNotificationsCounter: (currentNotificationsSize: Int) -> Unit
    ) {
        this.showRateAppItem = showRateAppItem

        val startListDate: Date
        val endListDate: Date
        this.filter.copy(filter)
        // If either date equals Date(Long.MIN_VALUE), the range becomes the seven days from today
        // minus 6 through today.
        if (this.filter.dateStart == Date(Long.MIN_VALUE) || this.filter.dateEnd == Date(Long.MIN_VALUE)) {
            startListDate = today.plusDay(-6)
            endListDate = today
        } else if (DateTimeUtil.isSameDay(this.filter.dateStart, this.filter.dateEnd)) {
            startListDate = this.filter.dateStart
            endListDate = this.filter.dateStart
        } else {
            startListDate = this.filter.dateStart
            endListDate = this.filter.dateEnd
        }
        val notifications: List<Notification> =
            if (DateTimeUtil.isSameDay(startListDate, endListDate)) this.notifications.getByDate(startListDate)
            else this.notifications.getByDate(startListDate, endListDate)
        localNotifications.clear()
        // events[0] enables zone entries and events[1] zone exits; when no event is chosen, both
        // types pass. Example: events = [false, true] keeps only ZONE_OUT.
        val events: BooleanArray = if (this.filter.areEventsChosen()) {
            booleanArrayOf(this.filter.events[0], this.filter.events[1])
        } else {
            booleanArrayOf(true, true)
        }
        val events2 = ArrayList<RuleTypeEnum>()
        if (events[0]) {
            events2.add(RuleTypeEnum.ZONE_IN)
        }
        if (events[1]) {
            events2.add(RuleTypeEnum.ZONE_OUT)
        }
        for (index in notifications.indices) {
            // Notifications whose geozone is not found are dropped before any filter check.
            val geozone = geozones.getById(notifications[index].geozoneId)
            if (geozone == null) {
                continue
            } else {
                // An empty userId or geozoneId in the filter means that field does not restrict
                // the list.
                if (this.filter.userId.isNotEmpty() && notifications[index].userId != this.filter.userId) {
                    continue
                } else if (this.filter.geozoneId.isNotEmpty() && notifications[index].geozoneId != this.filter.geozoneId) {
                    continue
                } else if (!events2.contains(notifications[index].ruleType)) {
                    continue
                }
                localNotifications.add(notifications[index])
            }
        }
        localNotifications.sortWith(NewestFirstComparator)
        updateRateAppNotificationsCounter(localNotifications.size)
    }

    /**
     * Replaces the list with notifications in CREATED or DELIVERED status, ignoring the filter and
     * date range. It then sorts them newest first and redraws the whole list.
     */
    fun showNew(showRateAppItem: Boolean) {
        this.showRateAppItem = showRateAppItem
        localNotifications.clear()
        localNotifications.addAll(notifications.getByStatus(UserNotificationStatusEnum.CREATED))
        localNotifications.addAll(notifications.getByStatus(UserNotificationStatusEnum.DELIVERED))
        localNotifications.sortWith(NotificationsAdapterShowNewClosure)
        notifyDataSetChanged()
    }

    /**
     * Common base type, so onBindViewHolder can dispatch on the concrete holder.
     */
    abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class NotificationViewHolder(view: View) : ViewHolder(view) {

        /**
         * Holds the notification last bound to this row.
         */
        var mNotification: Notification? = null
        private val avAvatar: AvatarView = view.findViewById(R.id.avatar)
        private val ivDevice: ImageView = view.findViewById(R.id.ivDevice)
        private val tvName: TextView = view.findViewById(R.id.name)
        private val tvStatus: TextView = view.findViewById(R.id.status)
        private val tvTime: TextView = view.findViewById(R.id.time)
        private val ivDivider: View = view.findViewById(R.id.divider)
        private val tvDate: TextView = view.findViewById(R.id.date)

        /**
         * Loads the user with a blocking call during binding. The avatar receives the user even
         * when it is null; in that case the name text becomes empty and the device icon keeps its
         * previous image.
         */
        fun bind(notification: Notification, headerVisibility: Boolean, dividerVisibility: Boolean) {
            mNotification = notification
            val user = users.getByIdBlocking(notification.userId, false)
            avAvatar.setContainer(user)
            tvName.text = user?.name
            if (user != null) {
                ivDevice.setImageResource(user.getDeviceIcon())
            }

            mNotification?.let {
                tvTime.text = it.time
                val zoneIcon = notification.typeIcon
                // This single space carries the type icon as an ImageSpan when typeIcon is
                // non-zero; otherwise it stays a plain space before the text.
                val space = SpannableString(" ")

                if (zoneIcon != 0) {
                    space.setSpan(ImageSpan(itemView.context, zoneIcon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                tvStatus.text = TextUtils.concat(
                    space,
                    " ",
                    it.getTypeText(itemView.context, geozones)
                )

                if (headerVisibility) {
                    tvDate.visibility = View.VISIBLE
                    // The header reads today or yesterday, or else the weekday name and date.
                    // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 gives the
                    // array index; a Wednesday gives 4 - 1 = 3.
                    tvDate.text = with(itemView.context) {
                        when {
                            DateTimeUtil.isToday(it.created) -> getString(R.string.notifications_date_today_title)
                            DateTimeUtil.isYesterday(it.created) -> getString(R.string.notifications_date_yesterday_title)
                            else -> resources?.let { res ->
                                // days_of_week starts with Sunday
                                res.getStringArray(R.array.days_of_week)[
                                    Calendar.getInstance().apply { time = it.created }.get(Calendar.DAY_OF_WEEK) - 1
                                ] + ", " +
                                    DateTimeUtil.toFormatOnlyDateText(it.created)
                            }.orEmpty()
                        }
                    }
                } else {
                    tvDate.visibility = View.GONE
                }
            }

            ivDivider.visibility = if (dividerVisibility) View.VISIBLE else View.GONE
        }
    }

    inner class RateAppViewHolder(view: View) : ViewHolder(view) {
        private val llNegativeButton: LinearLayout = view.findViewById(R.id.llRateAppItemNegative)
        private val llPositiveButton: LinearLayout = view.findViewById(R.id.llRateAppItemPositive)
        private val divider: View = itemView.findViewById(R.id.divider)

        /**
         * The click handlers are set once per holder and forward to the listener without any
         * position.
         */
        init {
            llNegativeButton.setOnClickListener {
                listener.onRateNegativeClick()
            }

            llPositiveButton.setOnClickListener {
                listener.onRatePositiveClick()
            }
        }

        fun bind(showBottomLine: Boolean) {
            divider.visibility = if (showBottomLine) View.VISIBLE else View.GONE
        }
    }

    inner class EmptyViewHolder(view: View) : ViewHolder(view) {
        private val tvMain: TextView = view.findViewById(R.id.tvEmptyMain)
        private val tvSub: TextView = view.findViewById(R.id.tvEmptySub)
        private val ivIcon: ImageView = view.findViewById(R.id.ivEmptyIcon)

        init {
            ivIcon.setImageResource(R.drawable.ic_empty_notifications)
        }

        fun bind(isNotificationsFilterEmpty: Boolean) {
            if (isNotificationsFilterEmpty) {
                tvMain.setText(R.string.notifications_empty_main)
                tvSub.setText(R.string.notifications_empty_sub)
            } else {
                tvMain.setText(R.string.notifications_empty_filter_main)
                tvSub.setText(R.string.notifications_empty_filter_sub)
            }
        }
    }

    /**
     * Negating Date.compareTo reverses the order, so later created dates come first; equal dates
     * still compare as 0.
     */
    private object NewestFirstComparator : java.util.Comparator<Notification> {
        override fun compare(notification1: Notification, notification2: Notification) =
            notification1.created.compareTo(notification2.created) * -1
    }

    private companion object {
        /**
         * View-type ids returned by getItemViewType and matched in onCreateViewHolder.
         */
        private const val ITEM_TYPE_NOTIFICATION = 1
        private const val ITEM_TYPE_RATE_APP = 2
        private const val ITEM_TYPE_EMPTY = 3
    }
}
