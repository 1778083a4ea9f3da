package stubs.server

import com.google.gson.JsonObject
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneOffset

private const val LOCATOR = "locator/locator-rest-api/rest/"
private const val POI = "poi/poi-rest-api/rest/"
private const val RULES = "poisk/mts-poisk-rest-api/rest/"

internal fun BackendServer.lastFix(c: Contact) = tracks[c.subject]?.lastOrNull()

internal fun BackendServer.addFix(subject: String, lat: Double, lon: Double, time: Instant, precision: Double = 20.0, tech: String = "GPS") {
    val track = tracks.getOrPut(subject) { mutableListOf() }
    val before = track.lastOrNull { !it.time.isAfter(time) }
    track += Fix(lat, lon, precision, tech, time)
    track.sortBy { it.time }
    val d = devices.getOrPut(subject) { DeviceState() }
    if (d.seen?.isAfter(time) != true) d.seen = time
    for (rule in rules.values) {
        val contact = contacts[rule.str("contactId")] ?: continue
        val poi = pois[rule.str("geofenceId")] ?: continue
        if (contact.subject != subject || contact.owner != rule.str("owner") || rule.bool("suspended") == true) continue
        val was = before != null && inside(poi, before.lat, before.lon)
        val now = inside(poi, lat, lon)
        val type = rule.str("ruleType")
        if ((type == "ZONE_IN" && !was && now) || (type == "ZONE_OUT" && was && !now)) {
            val n = Notice(newId("notification"), contact.owner, contact.id, poi.str("id")!!, type, time, lat, lon)
            notices[n.id] = n
            val verb = if (type == "ZONE_IN") "entered" else "left"
            push(contact.owner, "ru.telvolin.m2m.monitoringRule", "${contact.name} $verb ${poi.str("name")}", obj("contactId" to contact.id))
        }
    }
}

/** Point with radius (metres) or Polygon, coordinates as GeoJSON `[lon, lat]`. */
internal fun inside(poi: JsonObject, lat: Double, lon: Double): Boolean {
    val geo = poi.obj("geoJSON") ?: return false
    val g = geo.obj("geometry") ?: return false
    val coords = g.el("coordinates")?.asJsonArray ?: return false
    return when (g.str("type")) {
        "Point" -> distance(lat, lon, coords[1].asDouble, coords[0].asDouble) <= (geo.obj("properties")?.dbl("radius") ?: 250.0)
        "Polygon" -> {
            val ring = coords[0].asJsonArray.map { it.asJsonArray[0].asDouble to it.asJsonArray[1].asDouble }
            var odd = false
            for (i in ring.indices) {
                val (x1, y1) = ring[i]
                val (x2, y2) = ring[(i + ring.size - 1) % ring.size]
                if ((y1 > lat) != (y2 > lat) && lon < (x2 - x1) * (lat - y1) / (y2 - y1) + x1) odd = !odd
            }
            odd
        }
        else -> false
    }
}

internal fun BackendServer.poisAt(owner: String, lat: Double, lon: Double) = pois.values.filter { it.str("owner") == owner && inside(it, lat, lon) }

internal fun poiNewJson(p: JsonObject) = obj(
    "id" to p.str("id"), "name" to p.str("name"), "typeCode" to p.str("typeCode"), "attributes" to p.obj("attributes"), "geoJSON" to p.obj("geoJSON"),
    "subTypeCode" to p.str("subTypeCode"), "poiGroupId" to "", "orgUnitId" to "", "color" to p.obj("attributes")?.str("color"), "ligature" to ""
)

internal fun BackendServer.locationJson(c: Contact, f: Fix, include: Boolean) = obj(
    "contactId" to c.id, "name" to (if (c.isOwner) accounts[c.msisdn]?.name else c.name), "latitude" to f.lat, "longitude" to f.lon,
    "precision" to f.precision, "detectionTechnology" to f.tech, "time" to f.time,
    "poiIds" to if (include) poisAt(c.owner, f.lat, f.lon).map { it.str("id") } else emptyList<String>(),
    "addressDetails" to if (include) addressJson(f.lat, f.lon) else null
)

private fun BackendServer.approved(c: Call, id: String?) = contacts[id]?.takeIf { it.owner == c.me.msisdn && (it.isOwner || it.status == "APPROVED") }
    ?: throw HttpError(404, "NotFoundException", "No contact $id")

private fun BackendServer.dayFixes(c: Contact, from: Instant, to: Instant) = tracks[c.subject].orEmpty().filter { !it.time.isBefore(from) && it.time.isBefore(to) }

/** Splits a day's fixes into standing and moving intervals. */
private fun BackendServer.paths(c: Contact, fixes: List<Fix>): List<JsonObject> {
    val groups = mutableListOf<Pair<String, MutableList<Fix>>>()
    for (f in fixes) {
        val last = groups.lastOrNull()
        val prev = last?.second?.last()
        val type = if (prev != null && distance(prev.lat, prev.lon, f.lat, f.lon) > 50) "MOVING" else "STANDING"
        when {
            last == null -> groups += "STANDING" to mutableListOf(f)
            last.second.size == 1 && groups.size == 1 -> { groups[0] = type to last.second.apply { add(f) } }
            last.first == type -> last.second += f
            else -> groups += type to mutableListOf(prev!!, f)
        }
    }
    return groups.map { (type, g) ->
        val dist = if (type == "MOVING") g.zipWithNext { a, b -> distance(a.lat, a.lon, b.lat, b.lon) }.sum() else 0.0
        val secs = (g.last().time.epochSecond - g.first().time.epochSecond).coerceAtLeast(1)
        obj(
            "type" to type, "fromTime" to g.first().time, "toTime" to g.last().time, "distance" to Math.round(dist).toDouble(),
            "movingType" to if (type == "STANDING") "NONE" else if (dist / secs > 3) "VEHICLE" else "FOOT",
            "locations" to (if (type == "STANDING") g.take(1) else g).map { locationJson(c, it, true) }
        )
    }
}

internal fun BackendServer.locatorRoutes() {
    route("GET", LOCATOR + "contact-locations") { c ->
        val ct = approved(c, c.q("contactId"))
        val include = c.q("include").orEmpty().contains("ADDRESS") || c.q("include").orEmpty().contains("POI")
        val list = tracks[ct.subject].orEmpty().reversed().take(c.q("limit")?.toIntOrNull() ?: 100)
        if (list.isEmpty() || (!ct.isOwner && accounts[ct.subject]?.invisible == true)) throw HttpError(404, "NotFoundException", "No locations")
        list.map { locationJson(ct, it, include) }
    }
    route("POST", LOCATOR + "contact-locations/actions/get-current-location") { c ->
        val ct = approved(c, c.q("contactId"))
        if (applications.values.any { it.owner == ct.subject })
            push(ct.subject, "ru.telvolin.m2m.events.GetCurrentLocation", "Location requested", obj("requesterUserId" to ct.id))
        locationJson(ct, lastFix(ct)?.takeIf { ct.isOwner || accounts[ct.subject]?.invisible != true } ?: throw HttpError(404, "NotFoundException", "No location"), true)
    }
    route("POST", LOCATOR + "contact-locations/actions/get-dates") { c ->
        val ct = approved(c, c.q("contactId"))
        val z = zone(c.q("zoneOffset"))
        dayFixes(ct, parseTime(c.q("from")) ?: Instant.EPOCH, (parseTime(c.q("to")) ?: Instant.now()).plusMillis(1))
            .map { it.time.atOffset(z).toLocalDate().toString() }.distinct()
    }
    route("GET", LOCATOR + "daily-activities") { c ->
        val ct = approved(c, c.q("contactId"))
        val z = zone(c.q("zoneOffset"))
        val day = LocalDate.parse(c.q("date") ?: LocalDate.now(z).toString())
        paths(ct, dayFixes(ct, day.atStartOfDay().toInstant(z), day.plusDays(1).atStartOfDay().toInstant(z)))
    }
    route("GET", LOCATOR + "visited-locations") { c ->
        val ct = approved(c, c.q("contactId"))
        val z = zone(c.q("zoneOffset"))
        val month = YearMonth.of(c.q("year")?.toIntOrNull() ?: YearMonth.now(z).year, c.q("month")?.toIntOrNull() ?: YearMonth.now(z).monthValue)
        val fixes = dayFixes(ct, month.atDay(1).atStartOfDay().toInstant(z), month.plusMonths(1).atDay(1).atStartOfDay().toInstant(z))
        data class Visit(val centre: Fix, var count: Int, var duration: Long, var last: Instant)
        val visits = mutableListOf<Visit>()
        var current: Visit? = null
        var prev: Fix? = null
        for (f in fixes) {
            val v = visits.firstOrNull { distance(it.centre.lat, it.centre.lon, f.lat, f.lon) < 300 }
                ?: Visit(f, 0, 0, f.time).also { visits += it }
            if (v !== current) v.count++ else v.duration += f.time.epochSecond - prev!!.time.epochSecond
            v.last = f.time
            current = v
            prev = f
        }
        visits.sortedByDescending { it.duration }.take(c.q("limit")?.toIntOrNull() ?: 10).map { v ->
            val a = addressJson(v.centre.lat, v.centre.lon)
            obj(
                "latitude" to v.centre.lat, "longitude" to v.centre.lon, "name" to a.str("addressLine"), "addressDetails" to a, "count" to v.count,
                "duration" to v.duration, "poiIds" to poisAt(ct.owner, v.centre.lat, v.centre.lon).map { it.str("id") }, "lastVisitTime" to v.last
            )
        }
    }
    route("GET", "poisk/mts-poisk-rest-api/rest/contacts/actions/get-call-details") { c ->
        val ct = approved(c, c.q("contactId"))
        val from = parseTime(c.q("from")) ?: Instant.EPOCH
        val to = parseTime(c.q("to")) ?: Instant.now()
        calls.filter { it.subject == ct.subject && !it.time.isBefore(from) && !it.time.isAfter(to) }.sortedByDescending { it.time }.map {
            obj(
                "id" to it.id, "owner" to it.subject, "callType" to it.type, "callNumber" to it.number, "callTime" to it.time,
                "callDuration" to it.duration, "callVisibility" to it.visibility, "contactId" to ct.id
            )
        }
    }
    route("POST", "user-activity/poisk-user-activity-rest-api/rest/user-activities") { c ->
        val me = c.me.msisdn
        val b = c.json()
        val callTypes = listOf("UNKNOWN", "INCOMING_CALL", "OUTGOING_CALL", "INCOMING_SMS", "OUTGOING_SMS", "INCOMING_MMS", "OUTGOING_MMS", "MISSED_CALL", "REJECTED_CALL")
        val visibility = listOf("NO_INFORMATION", "DISPLAYED", "NOT_DISPLAYED")
        for (t in b.el("teledata")?.asJsonArray ?: emptyList()) {
            val td = t.asJsonObject
            val time = parseTime(td.str("timestamp")) ?: Instant.now()
            td.obj("deviceIndicators")?.let { i ->
                val d = devices.getOrPut(me) { DeviceState() }
                i.dbl("battery")?.let { d.battery = it.toInt() }
                i.dbl("volume")?.let { d.volume = it.toInt() }
                i.bool("mute")?.let { d.mute = it }
                i.bool("screen")?.let { d.screen = it }
                i.bool("charge")?.let { d.charge = it }
                i.bool("airplane")?.let { d.airplane = it }
                i.bool("alarm")?.let { d.alarm = it }
                if (d.seen?.isAfter(time) != true) d.seen = time
            }
            td.obj("deviceLocationInfo")?.let { l ->
                val lat = l.dbl("latitude")
                val lon = l.dbl("longitude")
                val acc = l.dbl("accuracy") ?: 50.0
                if (lat != null && lon != null) addFix(me, lat, lon, time, acc, if (acc <= 100) "GPS" else "LBS")
            }
            td.el("callDetailHistory")?.asJsonArray?.forEach { e ->
                val h = e.asJsonObject
                calls += CallRecord(
                    newId("call"), me, callTypes.getOrElse(h.dbl("callType")?.toInt() ?: 0) { "UNKNOWN" }, h.str("callNumber").orEmpty(),
                    parseTime(h.str("callTime")) ?: time, h.dbl("callDuration")?.toInt() ?: 0, visibility.getOrElse(h.dbl("callVisibility")?.toInt() ?: 0) { "NO_INFORMATION" }
                )
            }
        }
        b.str("requesterUserId")?.let { contacts[it] }?.takeIf { it.subject == me }?.let { ct ->
            lastFix(ct)?.let { f -> push(ct.owner, "ru.telvolin.m2m.events.CurrentContactLocation", "${ct.name}: location updated", obj("contactLocation" to locationJson(ct, f, true))) }
        }
        obj("accepted" to (b.el("teledata")?.asJsonArray?.size() ?: 0))
    }

    route("GET", "notification/notification-rest-api/rest/notifications") { c ->
        val from = parseTime(c.q("from"))
        val to = parseTime(c.q("to"))
        val statuses = c.qs("status")
        val list = notices.values.filter { n ->
            n.owner == c.me.msisdn && (from == null || !n.created.isBefore(from)) && (to == null || !n.created.isAfter(to)) && (statuses.isEmpty() || n.status in statuses)
        }.sortedByDescending { it.created }.take(c.q("limit")?.toIntOrNull() ?: Int.MAX_VALUE)
        val out = list.map {
            obj(
                "notificationId" to it.id, "contactId" to it.contactId, "geofenceId" to it.geofenceId, "userNotificationStatus" to it.status,
                "ruleType" to it.ruleType, "created" to it.created, "latitude" to it.lat, "longitude" to it.lon
            )
        }
        list.filter { it.status == "CREATED" }.forEach { it.status = "DELIVERED" }
        out
    }
    route("POST", "notification/notification-rest-api/rest/notifications/actions/read") { c ->
        c.body().asJsonArray.forEach { e -> notices[e.asString]?.takeIf { it.owner == c.me.msisdn }?.status = "RECEIVED" }
        null
    }

    route("POST", POI + "poi") { c -> createPoi(c.me.msisdn, c.json()) }
    route("POST", POI + "poi/actions/search") { c ->
        val b = c.json()
        val types = b.el("types")?.asJsonArray?.map { it.asString }
        val subTypes = b.el("subTypes")?.asJsonArray?.map { it.asString }
        pois.values.filter { p ->
            p.str("owner") == c.me.msisdn && (types == null || p.str("typeCode") in types) && (subTypes == null || p.str("subTypeCode") in subTypes)
        }
    }
    route("GET", POI + "poi/{id}") { c -> myPoi(c, c.v(0)) }
    route("PUT", POI + "poi/{id}") { c ->
        val p = myPoi(c, c.v(0))
        c.json().entrySet().filter { it.key !in setOf("id", "owner") }.forEach { p.add(it.key, it.value) }
        p.parsed()
    }
    route("DELETE", POI + "poi/{id}") { c ->
        myPoi(c, c.v(0))
        pois.remove(c.v(0))
        rules.values.removeIf { it.str("geofenceId") == c.v(0) }
        null
    }
    route("POST", RULES + "poi-monitoring-rules") { c ->
        val b = c.json()
        val given = b.el("rules")?.asJsonArray?.map { it.asJsonObject }.orEmpty()
        given.firstOrNull { it.str("contactId") != null && contacts[it.str("contactId")]?.owner != c.me.msisdn }?.let { throw HttpError(404, "NotFoundException", "No contact ${it.str("contactId")}") }
        val poi = createPoi(c.me.msisdn, b.obj("poi") ?: throw HttpError(400, "BadRequestException", "poi is missing"))
        val created = given.map { createRule(c.me.msisdn, it.apply { addProperty("geofenceId", poi.str("id")) }) }
        obj("poi" to poi, "rules" to created)
    }
    route("GET", RULES + "monitoring-rules") { c ->
        rules.values.filter { it.str("owner") == c.me.msisdn && (c.q("geofenceId") == null || it.str("geofenceId") == c.q("geofenceId")) }
    }
    route("GET", RULES + "monitoring-rules/{id}") { c -> myRule(c, c.v(0)) }
    route("POST", RULES + "monitoring-rules") { c -> createRule(c.me.msisdn, c.json()) }
    route("PUT", RULES + "monitoring-rules/{id}") { c ->
        val r = myRule(c, c.v(0))
        c.json().entrySet().filter { it.key !in setOf("id", "owner", "created") }.forEach { r.add(it.key, it.value) }
        r
    }
    route("DELETE", RULES + "monitoring-rules/{id}") { c -> myRule(c, c.v(0)); rules.remove(c.v(0)); null }
    route("DELETE", RULES + "monitoring-rules") { c ->
        c.q("id").orEmpty().split(',').filter { it.isNotBlank() }.forEach { id -> myRule(c, id); rules.remove(id) }
        null
    }
}

private fun BackendServer.myPoi(c: Call, id: String) = pois[id]?.takeIf { it.str("owner") == c.me.msisdn } ?: throw HttpError(404, "NotFoundException", "No POI $id")
private fun BackendServer.myRule(c: Call, id: String) = rules[id]?.takeIf { it.str("owner") == c.me.msisdn } ?: throw HttpError(404, "NotFoundException", "No rule $id")

private fun BackendServer.createPoi(owner: String, body: JsonObject): JsonObject {
    val p = body.deepCopy()
    val id = newId("poi")
    p.addProperty("id", id)
    p.addProperty("owner", owner)
    if (p.str("typeCode") == null) p.addProperty("typeCode", "USER")
    if (p.str("subTypeCode") == null) p.addProperty("subTypeCode", "ZONE")
    pois[id] = p.parsed()
    return p
}

/** The app may send `attributes`/`geoJSON` as JSON text ("{}"). */
private fun JsonObject.parsed() = apply {
    for (key in listOf("attributes", "geoJSON")) if (get(key)?.isJsonPrimitive == true) add(key, com.google.gson.JsonParser.parseString(get(key).asString))
}

private fun BackendServer.createRule(owner: String, body: JsonObject): JsonObject {
    val r = body.deepCopy()
    if (r.str("contactId") != null && contacts[r.str("contactId")]?.owner != owner) throw HttpError(404, "NotFoundException", "No contact ${r.str("contactId")}")
    if (r.str("geofenceId")?.let { pois[it] }?.str("owner") != owner) throw HttpError(404, "NotFoundException", "No geozone ${r.str("geofenceId")}")
    // the same rule again (zone, contact or everyone, type, schedule) is the one already stored
    rules.values.firstOrNull { o -> o.str("owner") == owner && listOf("geofenceId", "contactId", "ruleType", "schedule").all { o.str(it) == r.str(it) } }?.let { return it }
    val id = newId("rule")
    r.addProperty("id", id)
    r.addProperty("owner", owner)
    r.addProperty("created", iso(Instant.now()))
    if (r.bool("suspended") == null) r.addProperty("suspended", false)
    r.obj("schedule")?.let { s -> if (s.str("id") == null) s.addProperty("id", newId("schedule")) }
    rules[id] = r
    return r
}

/** Two approved contacts of [msisdn] with a walk and a drive recorded today. */
internal fun BackendServer.seedDemo(msisdn: String) {
    val now = Instant.now()
    val start = now.atOffset(ZoneOffset.ofHours(3)).toLocalDate().atStartOfDay().toInstant(ZoneOffset.ofHours(3)).plusSeconds(8 * 3600)
    val demo = listOf(
        Triple("Мама", 0, listOf(55.7539 to 37.6208, 55.7616 to 37.6094, 55.7905 to 37.5370)),
        Triple("Сын", 1, listOf(55.7338 to 37.5877, 55.7417 to 37.5353, 55.7503 to 37.5960))
    )
    for ((name, i, stops) in demo) {
        val number = "7555${i + 1}" + msisdn.takeLast(6).padStart(6, '0')
        val ct = Contact(newId("contact"), msisdn, number, name, now).apply { status = "APPROVED"; subtype = if (i == 1) "CHILD" else "ADULT" }
        contacts[ct.id] = ct
        var t = start.plusSeconds(i * 1800L)
        for ((a, b) in stops.zipWithNext()) {
            for (k in 0..5) addFix(number, a.first, a.second, t.plusSeconds(k * 300L).takeIf { it.isBefore(now) } ?: continue)
            t = t.plusSeconds(1800)
            for (k in 1..10) {
                val at = t.plusSeconds(k * 120L).takeIf { it.isBefore(now) } ?: continue
                addFix(number, a.first + (b.first - a.first) * k / 10, a.second + (b.second - a.second) * k / 10, at)
            }
            t = t.plusSeconds(1200)
        }
        addFix(number, stops.last().first, stops.last().second, now.minusSeconds(60))
        devices[number]?.apply { battery = 64 - i * 20; charge = i == 1 }
        calls += CallRecord(newId("call"), number, "OUTGOING_CALL", msisdn, now.minusSeconds(3600L + i * 600), 95, "DISPLAYED")
    }
}
