package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

internal val gson = Gson()
private val ids = AtomicLong(1000)
internal fun newId(prefix: String) = "$prefix-${ids.incrementAndGet()}"

private val isoOut = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)
internal fun iso(t: Instant?): String? = t?.let { isoOut.format(it) }

/** Reads the app's time strings: `…'Z'`, `…+0300`, `…+03:00`, with or without milliseconds. */
internal fun parseTime(s: String?): Instant? {
    if (s.isNullOrBlank()) return null
    val t = s.trim().replace(Regex("([+-]\\d\\d)(\\d\\d)$"), "$1:$2")
    return runCatching { OffsetDateTime.parse(t).toInstant() }.getOrNull()
        ?: runCatching { Instant.parse(t) }.getOrNull()
}

/** "+0300", "+03:00", "GMT+03:00" → offset; UTC otherwise. */
internal fun zone(s: String?): ZoneOffset {
    val m = Regex("([+-])(\\d\\d):?(\\d\\d)").find(s ?: "") ?: return ZoneOffset.UTC
    val sign = if (m.groupValues[1] == "-") -1 else 1
    return ZoneOffset.ofHoursMinutes(sign * m.groupValues[2].toInt(), sign * m.groupValues[3].toInt())
}

internal fun json(v: Any?): JsonElement = when (v) {
    null -> JsonNull.INSTANCE
    is JsonElement -> v
    is Instant -> gson.toJsonTree(iso(v))
    is Map<*, *> -> JsonObject().also { o -> v.forEach { (k, x) -> o.add(k.toString(), json(x)) } }
    is Iterable<*> -> JsonArray().also { a -> v.forEach { a.add(json(it)) } }
    else -> gson.toJsonTree(v)
}

internal fun obj(vararg p: Pair<String, Any?>) = JsonObject().also { o -> p.forEach { o.add(it.first, json(it.second)) } }
internal fun arr(items: Iterable<Any?>) = json(items) as JsonArray

internal fun JsonObject.el(k: String): JsonElement? = get(k)?.takeUnless { it.isJsonNull }
internal fun JsonObject.str(k: String): String? = el(k)?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
internal fun JsonObject.bool(k: String): Boolean? = el(k)?.let { runCatching { it.asBoolean }.getOrNull() }
internal fun JsonObject.dbl(k: String): Double? = el(k)?.let { runCatching { it.asDouble }.getOrNull() }
internal fun JsonObject.obj(k: String): JsonObject? = el(k)?.takeIf { it.isJsonObject }?.asJsonObject

/** Metres between two points. */
internal fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val r = 6371000.0
    val dLat = Math.toRadians(lat2 - lat1)
    val dLon = Math.toRadians(lon2 - lon1)
    val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
    return 2 * r * atan2(sqrt(a), sqrt(1 - a))
}

class Account(val msisdn: String, val created: Instant) {
    val personId = newId("person")
    val profileId = newId("profile")
    val ownerContactId = newId("contact")
    var name = ""
    var email: String? = null
    val sosMsisdns = linkedSetOf<String>()
    var schedules = JsonArray()
    var transport = "PUSH"
    var invisible = false
    var homePoiId: String? = null
    var workPoiId: String? = null
    var appSettings = obj("autologoutTime" to 999, "touchIDEnabled" to false)
    var avatar: String? = null
}

class Application(val id: String, val owner: String, var data: JsonObject)

class Contact(val id: String, val owner: String, var msisdn: String, var name: String, val created: Instant) {
    var status = "NEW"
    var subtype = "ADULT"
    var avatar = ""
    var avatarColor: String? = "#FF9800"
    var locationAutoupdate = true
    var showOnMap = true
    var notifyLowBattery = false
    var invisibleForContact = false
    var contactType = "PERSON"
    var imei = ""
    var deviceId = ""
    var strollMode = ""
    var isFavorite = false
    var isHidden = false
    var lighter = "NOT_AVAILABLE"
    var smsSentAt: Instant? = null
    val isOwner get() = subtype == "OWNER"
    /** Key of the location track and device state this contact shows: the phone number, or a device's IMEI. */
    val subject get() = if (contactType == "PERSON") msisdn else imei
}

class Fix(val lat: Double, val lon: Double, val precision: Double, val tech: String, val time: Instant)

class DeviceState {
    var battery = 80
    var volume = 50
    var charge = false
    var airplane = false
    var alarm = false
    var mute = false
    var screen = true
    var wifi = true
    var balance = 250.0
    var seen: Instant? = null
}

class Service(
    val id: String, val name: String, val serviceCode: String, val type: String, val subtype: String,
    val price: Double, val period: String, val maxContacts: Int, val maxDependants: Int, val locationDays: Int,
    val callDays: Int, val invisible: Boolean, val trialDays: Int, val switchPriority: Int
)

class Subscription(val id: String, val owner: String, val serviceId: String, var state: String, val created: Instant) {
    var start: Instant = created
    var end: Instant? = null
    var stateChanged: Instant = created
    val orderId = newId("order")
}

class Dependant(val id: String, val owner: String, val msisdn: String, val name: String?, val avatar: String?, val avatarColor: String?) {
    var accepted = false
}

class CallRecord(val id: String, val subject: String, val type: String, val number: String, val time: Instant, val duration: Int, val visibility: String)

class Notice(
    val id: String, val owner: String, val contactId: String, val geofenceId: String, val ruleType: String,
    val created: Instant, val lat: Double, val lon: Double
) {
    var status = "CREATED"
}

class Place(val name: String, val lat: Double, val lon: Double, val town: String, val road: String, val house: String) {
    val line get() = "$town, $road, $house"
}

class MetroStation(val id: Long, val name: String, val lat: Double, val lon: Double, val lineId: Long, val line: String, val color: String, val lac: Int, val cells: List<Long>)

class Poll(val id: String, val event: String, val displayDelay: Long, val expiration: Long)
