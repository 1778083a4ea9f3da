/*
 * Holds one stretch of a user's track, with its time bounds, distance, moving type and locations,
 * and turns them into display text. Gson maps the six @Expose fields by their serialized names,
 * while userId, date and hash carry no annotations. The display helpers read fromTime, toTime,
 * distance and movingType. getPoi and addressText both depend on the first location, and equals
 * compares every constructor field.
 */
package ru.telvolin.search.data.models.path

import com.google.gson.JsonArray
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

import ru.telvolin.search.data.models.location.Location
import ru.telvolin.search.data.models.poi.Poi
import ru.telvolin.search.data.repositories.pois.Pois
import ru.telvolin.search.presentation.utils.DateTimeUtil

data class Path(
    @Expose
    @SerializedName("type")
    var type: String,
    @Expose
    @SerializedName("fromTime")
    var fromTime: String,
    @Expose
    @SerializedName("toTime")
    var toTime: String,
    @Expose
    @SerializedName("distance")
    var distance: Double,
    @Expose
    @SerializedName("movingType")
    var movingType: String,
    @Expose
    @SerializedName("locations")
    var locations: List<Location>,
    var userId: String,
    var date: String,
    var hash: String
) : Serializable
{
    val intervalText: String get() {
        val fromTimePath = DateTimeUtil.toFormatHoursMinutes(DateTimeUtil.getDate(this.fromTime))
        val toTimePath = DateTimeUtil.toFormatHoursMinutes(DateTimeUtil.getDate(this.toTime))
        // Shows a single time when both ends format to the same text, and otherwise joins them
        // with a dash.
        return if (fromTimePath == toTimePath) {
            fromTimePath
        } else {
            "$fromTimePath - $toTimePath"
        }
    }

    val addressText: String? get() {
        return  this.locations.firstOrNull()?.addressDetails?.addressLine
    }

    fun getLengthText (): String {
        // Below 1000 the value is truncated to whole metres with a leading space, e.g. 850.7 gives
        // " 850 м"; otherwise it becomes kilometres with one decimal in the default locale, e.g.
        // 1234.0 gives 1.2 км.
        return if (this.distance < 1000) {
            " ${this.distance.toInt()} м"
        } else {
            "${String.format("%.1f", this.distance/1000)} км"
        }
    }

    fun getMovingTypeText (): String {
        // Matches the stored string against the enum names; NONE and any unknown value give an
        // empty string.
        return when (this.movingType) {
            MovingTypeEnum.FOOT.toString() ->  Character.toString(0xEC94.toChar())
            MovingTypeEnum.VEHICLE.toString() ->  Character.toString(0xEC93.toChar())
            else -> ""
        }
    }

    fun getLocationsJSON (): String {
        val arr = JsonArray()
        for (el in locations){
            arr.add(el.asJsonObject)
        }
        return arr.toString()
    }

    val locationList: List<Location> get() {
        return this.locations
    }

    fun getPoi (pois: Pois): Poi? {
        // An empty location list gives null instead of throwing on index 0.
        return if (this.locations.isNotEmpty()) {
            this.locations[0].getPoi(pois)
        } else {
            null
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else other is Path &&
                this.type == other.type &&
                this.fromTime == other.fromTime &&
                this.toTime == other.toTime &&
                this.distance.compareTo(other.distance) == 0 &&
                this.movingType == other.movingType &&
                this.locations == other.locations &&
                this.userId == other.userId &&
                this.date == other.date &&
                this.hash == other.hash
    }
}
