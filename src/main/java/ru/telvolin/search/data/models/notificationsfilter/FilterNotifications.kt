/*
 * Holds the user, geozone, two event flags and date range used to filter notifications, with
 * Date(Long.MIN_VALUE) marking an unset date. isEmpty, areEventsChosen and areDatesChosen only
 * read that state. checkDates and copy rewrite it, and copy also moves dates to day bounds through
 * DateTimeUtil. equals and hashCode are written by hand so the events array is compared by
 * content.
 */
package ru.telvolin.search.data.models.notificationsfilter

import java.io.Serializable
import java.util.Date

import ru.telvolin.search.presentation.utils.DateTimeUtil

data class FilterNotifications(
    var userId: String = "",
    var geozoneId: String = "",
    var events: BooleanArray = BooleanArray(2),
    var dateStart: Date = Date(Long.MIN_VALUE),
    var dateEnd: Date = Date(Long.MIN_VALUE)
) :
    Serializable {
    fun isEmpty(): Boolean {
        // True only when nothing is set; a single date on its own still counts as empty, since
        // areDatesChosen needs both ends.
        return userId.isEmpty() && geozoneId.isEmpty() && !areEventsChosen() && !areDatesChosen()
    }

    fun areEventsChosen(): Boolean {
        return events[0] || events[1]
    }

    fun areDatesChosen(): Boolean {
        // Both ends must differ from the sentinel, so a start with no end gives false.
        return !(dateStart == Date(Long.MIN_VALUE) || dateEnd == Date(Long.MIN_VALUE))
    }

    fun checkDates() {
        // Swaps reversed bounds, e.g. start 10 May and end 3 May become 3 May to 10 May; does
        // nothing while either date is unset.
        if (areDatesChosen() && dateStart.after(dateEnd)) {
            val tempDate = dateStart
            dateStart = dateEnd
            dateEnd = tempDate
        }
    }

    fun copy(notifications: FilterNotifications) {
        this.userId = notifications.userId
        this.geozoneId = notifications.geozoneId
        this.events = notifications.events
        // A sentinel date stays the sentinel instead of passing through the day helpers.
        if (notifications.dateStart == Date(Long.MIN_VALUE)) {
            this.dateStart = Date(Long.MIN_VALUE)
        }
        else
        {
            this.dateStart = DateTimeUtil.getStartOfDay(notifications.dateStart)
        }
        if(notifications.dateEnd == Date(Long.MIN_VALUE)){
            this.dateEnd = Date(Long.MIN_VALUE)
        }else{
            this.dateEnd = DateTimeUtil.getEndOfDay(notifications.dateEnd)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FilterNotifications

        if (userId != other.userId) return false
        if (geozoneId != other.geozoneId) return false
        if (!events.contentEquals(other.events)) return false
        if (dateStart != other.dateStart) return false
        if (dateEnd != other.dateEnd) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + geozoneId.hashCode()
        result = 31 * result + events.contentHashCode()
        result = 31 * result + dateStart.hashCode()
        result = 31 * result + dateEnd.hashCode()
        return result
    }

    override fun toString(): String {
        return "FilterNotifications(userId=$userId, geozoneId=$geozoneId, events=${events.contentToString()}, dateStart=$dateStart, dateEnd=$dateEnd)"
    }
}
