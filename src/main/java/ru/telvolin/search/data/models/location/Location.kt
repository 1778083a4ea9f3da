/*
 * Keeps one position fix of a contact both as an ActiveAndroid row and as Gson JSON: coordinates,
 * precision, detection technology, a time string, an optional Address row and a list of POI ids.
 * Data arrives through the JsonObject constructor and leaves through asJsonObject, which writes
 * the same keys back. update merges a newer fix field by field and saves only when something
 * differed. saveCascade and deleteCascade keep the Address row in step with this one.
 */
package ru.telvolin.search.data.models.location

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date
import ru.telvolin.search.data.models.address.Address
import ru.telvolin.search.data.models.poi.Poi
import ru.telvolin.search.data.repositories.pois.Pois
import ru.telvolin.search.presentation.utils.DateTimeUtil

@Table(name = "Locations")
class Location : Model {

    /**
     * Never changed by update and not part of equals, so it marks the owner rather than the fix;
     * it stays DEFAULT_USER_ID until set from JSON or loaded from the row.
     */
    @Column(name = "userId")
    @SerializedName("contactId")
    @Expose
    private var mUserId: String = DEFAULT_USER_ID

    @Column(name = "name")
    @SerializedName("name")
    @Expose
    private var mName: String? = null

    @Column(name = "latitude")
    @SerializedName("latitude")
    @Expose
    private var mLatitude: Double? = null

    @Column(name = "longitude")
    @SerializedName("longitude")
    @Expose
    private var mLongitude: Double? = null

    @Column(name = "precision")
    @SerializedName("precision")
    @Expose
    private var mPrecision: Double? = null

    @Column(name = "detectionTechnology")
    @SerializedName("detectionTechnology")
    @Expose
    private var mDetectionTechnology: DetectionTechnologyEnum? = null

    @Column(name = "time")
    @SerializedName("time")
    @Expose
    private var mTime: String? = null

    /**
     * The JSON constructor always leaves this non-null, possibly empty, while the no-arg
     * constructor leaves it null.
     */
    @Column(name = "poiIds")
    @SerializedName("poiIds")
    @Expose
    private var mPoiIds: List<String>? = null

    /**
     * SET_NULL means deleting the Address row clears this reference instead of deleting the
     * location.
     */
    @Column(name = "addressDetails", onDelete = Column.ForeignKeyAction.SET_NULL)
    @SerializedName("addressDetails")
    @Expose
    private var mAddressDetails: Address? = null

    /**
     * Simple constructor to use when instantiating objects
     */
    constructor()

    /**
     * Builds a location from its JSON object representation.
     *
     * @param Json
     */
    constructor(Json: JsonObject) : this() {
        // The keys contactId, latitude, longitude, precision, detectionTechnology and time must be
        // present, because get returns null for a missing key and the accessor call then throws.
        // An unknown technology name makes valueOf throw IllegalArgumentException.
        mUserId = Json.get("contactId").asString
        if (Json.has("name") && Json.get("name") !is JsonNull) mName =
            Json.get("name").asString
        mLatitude = Json.get("latitude").asDouble
        mLongitude = Json.get("longitude").asDouble
        mPrecision = Json.get("precision").asDouble
        mDetectionTechnology = DetectionTechnologyEnum.valueOf(
            Json.get("detectionTechnology").asString
        )
        mTime = Json.get("time").asString
        if (Json.has("addressDetails") && Json.get("addressDetails") !is JsonNull) {
            mAddressDetails = Address(Json.get("addressDetails").asJsonObject)
        }

        // A poiIds value that is absent or not an array yields an empty list rather than null, so
        // asJsonObject later writes an empty array.
        mPoiIds = ArrayList()
        if (Json.has("poiIds")) {
            val poiIds: JsonElement = Json.get("poiIds")
            if (poiIds is JsonArray) {
                for (poiId in poiIds) {
                    (mPoiIds as ArrayList<String>).add(poiId.asString)
                }
            }
        }
    }

    val poiIds: List<String>? get() {
        return mPoiIds
    }

    fun setPoiIds(poiIds: List<String>?) {
        mPoiIds = poiIds
    }

    val timeAsDate: Date
        get() = DateTimeUtil.getDate(mTime)

    /**
     * Returns the Poi of the first id, in list order, that the repository resolves. For ids [a, b]
     * where only b is known, b's Poi is returned. The result is null when either side is null or
     * no id resolves.
     */
    fun getPoi(pois: Pois?): Poi? {
        if (mPoiIds == null || pois == null) return null
        for (poiId in mPoiIds!!) {
            val poi = pois.getById(poiId)
            if (poi != null) return poi
        }
        return null
    }

    /**
     * mDetectionTechnology must be set or the !! throws. name is written only when present, and
     * poiIds whenever the list is non-null, even if empty.
     */
    val asJsonObject: JsonObject get() {
        val json = JsonObject()
        json.addProperty("contactId", mUserId)
        if (mName != null) json.addProperty("name", mName)
        json.addProperty("latitude", mLatitude)
        json.addProperty("longitude", mLongitude)
        json.addProperty("precision", mPrecision)
        json.addProperty("detectionTechnology", mDetectionTechnology!!.name)
        json.addProperty("time", mTime)
        if (mAddressDetails != null) json.add(
            "addressDetails",
            mAddressDetails!!.getAsJsonObject()
        )
        if (mPoiIds != null) {
            val jsonIDs = JsonArray()
            for (id in mPoiIds!!) {
                jsonIDs.add(id)
            }
            json.add("poiIds", jsonIDs)
        }
        return json
    }

    /**
     * Copies only latitude and longitude, and both must be non-null or the !! throws. Precision
     * and time are not carried over.
     */
    fun getAsLocation(): android.location.Location {
        val location = android.location.Location("")
        location.latitude = mLatitude!!
        location.longitude = mLongitude!!
        return location
    }

    val address: String? get() {
        return if (mAddressDetails == null) {
            null
        } else mAddressDetails!!.getAddressLine()
    }

    fun deleteCascade() {
        if (mAddressDetails != null) mAddressDetails!!.deleteCascade()
        delete()
    }

    /**
     * The Address is saved before this row so that the reference column can store its id.
     * deleteCascade likewise removes the address before this row.
     */
    fun saveCascade() {
        if (mAddressDetails != null) mAddressDetails!!.saveCascade()
        save()
    }

    val detectionTechnology: DetectionTechnologyEnum? get() {
        return mDetectionTechnology
    }

    fun getLatitude(): Double? {
        return mLatitude
    }

    fun getLongitude(): Double? {
        return mLongitude
    }

    val userId: String get() {
        return mUserId
    }

    fun getPrecision(): Double? {
        return mPrecision
    }

    fun getTime(): String? {
        return mTime
    }

    val addressDetails: Address? get() {
        return mAddressDetails
    }

    fun setAddressDetails(addressDetails: Address?) {
        mAddressDetails = addressDetails
    }

    override fun toString(): String {
        return ("userID:$mUserId, name:$mName, lat:$mLatitude, lon:$mLongitude, accuracy:$mPrecision"
                + ", address:" + mAddressDetails + ", locTime:" + mTime + ", detectionType:" + mDetectionTechnology
                + ", POIs size:" + if (mPoiIds == null) "null" else mPoiIds!!.size)
    }

    /**
     * location must be non-null. Every differing field except the user id is copied, so the
     * incoming fix wins. detectionTechnology is compared by identity, which for enum constants is
     * the same as equality. The row is saved once at the end, only if something changed, and that
     * result is returned.
     */
    fun update(location: Location?): Boolean {
        var changed = false
        if (mName != location!!.mName) {
            mName = location.mName
            changed = true
        }
        if (mLatitude != location.mLatitude) {
            mLatitude = location.mLatitude
            changed = true
        }
        if (mLongitude != location.mLongitude) {
            mLongitude = location.mLongitude
            changed = true
        }
        if (mPrecision != location.mPrecision) {
            mPrecision = location.mPrecision
            changed = true
        }
        if (mDetectionTechnology !== location.mDetectionTechnology) {
            mDetectionTechnology = location.mDetectionTechnology
            changed = true
        }
        if (mTime != location.mTime) {
            mTime = location.mTime
            changed = true
        }
        // The incoming address row is adopted and saved when this fix has none. The existing one
        // is deleted when the newer fix has none. Otherwise it is updated in place through
        // Address.update, whose result feeds changed.
        if (mAddressDetails == null) {
            if (location.mAddressDetails != null) {
                mAddressDetails = location.mAddressDetails
                mAddressDetails!!.saveCascade()
                changed = true
            }
        } else {
            if (location.mAddressDetails == null) {
                mAddressDetails!!.deleteCascade()
                mAddressDetails = null
                changed = true
            } else if (mAddressDetails!!.update(location.mAddressDetails)) changed = true
        }

        if (mPoiIds == null) {
            if (location.mPoiIds != null) {
                mPoiIds = location.mPoiIds
                changed = true
            }
        } else if (location.mPoiIds == null || !poiIdsEquals(mPoiIds!!, location.mPoiIds)) {
            mPoiIds = location.mPoiIds
            changed = true
        }
        if (changed) save()
        return changed
    }

    // Compares both lists as multisets, ignoring the order of the ids
    private fun poiIdsEquals(list1: List<String?>?, list2: List<String?>?): Boolean {
        if (list1 == null && list2 == null) return true
        if (list1 == null || list2 == null) return false
        if (list1.size != list2.size) return false
        // Each match is removed from the copy, so duplicates must pair off: [a, a, b] against [a,
        // b, b] matches the first a, then fails on the second a. The removal is followed by break,
        // so the loop never continues over the changed list.
        val list2Copy: MutableList<String?> = ArrayList(list2)
        for (poiId in list1) {
            var found = false
            for (item in list2Copy) {
                if (poiId == item) {
                    list2Copy.remove(item)
                    found = true
                    break
                }
            }
            if (!found) return false
        }
        return true
    }

    /**
     * Compares every field except mUserId and mPoiIds, so fixes that differ only in owner or POI
     * list are equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val location = o as Location
        return mName == location.mName && mLatitude == location.mLatitude && mLongitude == location.mLongitude && mPrecision == location.mPrecision && mDetectionTechnology === location.mDetectionTechnology && mTime == location.mTime && mAddressDetails == location.mAddressDetails
    }

    companion object {
        const val DEFAULT_USER_ID = "none"
    }
}
