package stubs.server

import com.google.gson.JsonObject
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Instant
import java.time.ZoneOffset
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.sinh

internal fun BackendServer.nearestPlace(lat: Double, lon: Double) = places.minByOrNull { distance(lat, lon, it.lat, it.lon) }

/** `Address` as the app reads it: the nearest known house within 2 km, else bare coordinates. */
internal fun BackendServer.addressJson(lat: Double, lon: Double): JsonObject {
    val p = nearestPlace(lat, lon)?.takeIf { distance(lat, lon, it.lat, it.lon) < 2000 }
        ?: return obj("addressLine" to "%.5f, %.5f".format(java.util.Locale.US, lat, lon), "country" to "Россия")
    return obj(
        "addressLine" to p.line, "country" to "Россия", "region" to "Москва", "district" to null, "locality" to p.town,
        "street" to p.road, "house" to p.house
    )
}

private fun geoFeature(p: Place) = obj(
    "type" to "Feature",
    "geometry" to obj("type" to "Point", "coordinates" to listOf(p.lon, p.lat)),
    "properties" to obj(
        "name" to p.name, "dataType" to "address", "type" to "address",
        "address" to listOf(
            obj("id" to 1, "name" to "Россия", "type" to "country"), obj("id" to 2, "name" to "Москва", "type" to "admin"),
            obj("id" to 3, "name" to p.town, "type" to "town"), obj("id" to 4, "name" to p.road, "type" to "road"),
            obj("id" to 5, "name" to p.house, "type" to "address")
        )
    )
)

private fun tile(server: BackendServer, z: Int, x: Int, y: Int, tint: Int): ByteArray {
    val n = 1 shl z
    fun lon(px: Double) = (x + px / 256) / n * 360 - 180
    fun lat(py: Double) = Math.toDegrees(atan(sinh(PI * (1 - 2 * (y + py / 256) / n))))
    val img = BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB)
    for (i in 0 until 256) for (j in 0 until 256) img.setRGB(i, j, if (i % 64 == 0 || j % 64 == 0) tint - 0x202020 else tint)
    for (p in server.places) {
        val px = ((p.lon - lon(0.0)) / (lon(256.0) - lon(0.0)) * 256).toInt()
        val py = ((lat(0.0) - p.lat) / (lat(0.0) - lat(256.0)) * 256).toInt()
        for (i in px - 2..px + 2) for (j in py - 2..py + 2) if (i in 0..255 && j in 0..255) img.setRGB(i, j, 0x9E9E9E)
    }
    for (track in server.tracks.values) {
        val f = track.lastOrNull() ?: continue
        val px = ((f.lon - lon(0.0)) / (lon(256.0) - lon(0.0)) * 256).toInt()
        val py = ((lat(0.0) - f.lat) / (lat(0.0) - lat(256.0)) * 256).toInt()
        for (i in px - 4..px + 4) for (j in py - 4..py + 4) if (i in 0..255 && j in 0..255) img.setRGB(i, j, 0xE30611)
    }
    return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
}

internal fun BackendServer.geoRoutes() {
    listOf(
        Place("Красная площадь, 1", 55.7539, 37.6208, "Москва", "Красная площадь", "1"),
        Place("Тверская улица, 13", 55.7616, 37.6094, "Москва", "Тверская улица", "13"),
        Place("улица Арбат, 10", 55.7503, 37.5960, "Москва", "улица Арбат", "10"),
        Place("Ленинградский проспект, 37", 55.7905, 37.5370, "Москва", "Ленинградский проспект", "37"),
        Place("Кутузовский проспект, 30", 55.7417, 37.5353, "Москва", "Кутузовский проспект", "30"),
        Place("проспект Мира, 119", 55.8262, 37.6377, "Москва", "проспект Мира", "119"),
        Place("улица Льва Толстого, 16", 55.7338, 37.5877, "Москва", "улица Льва Толстого", "16"),
        Place("Ленинский проспект, 30", 55.7100, 37.5860, "Москва", "Ленинский проспект", "30"),
        Place("Профсоюзная улица, 56", 55.6707, 37.5525, "Москва", "Профсоюзная улица", "56"),
        Place("Варшавское шоссе, 26", 55.6960, 37.6240, "Москва", "Варшавское шоссе", "26")
    ).forEach { places += it }
    listOf(
        MetroStation(1, "Охотный Ряд", 55.7577, 37.6156, 1, "Сокольническая", "#EF161E", 7701, listOf(10101, 10102)),
        MetroStation(2, "Театральная", 55.7586, 37.6180, 2, "Замоскворецкая", "#2DBE2C", 7701, listOf(10201)),
        MetroStation(3, "Площадь Революции", 55.7567, 37.6215, 3, "Арбатско-Покровская", "#0078BE", 7701, listOf(10301)),
        MetroStation(4, "Арбатская", 55.7522, 37.6034, 3, "Арбатско-Покровская", "#0078BE", 7702, listOf(10401)),
        MetroStation(5, "Киевская", 55.7431, 37.5654, 5, "Кольцевая", "#894E35", 7702, listOf(10501, 10502)),
        MetroStation(6, "Белорусская", 55.7770, 37.5821, 5, "Кольцевая", "#894E35", 7703, listOf(10601)),
        MetroStation(7, "Парк культуры", 55.7353, 37.5931, 1, "Сокольническая", "#EF161E", 7703, listOf(10701)),
        MetroStation(8, "ВДНХ", 55.8210, 37.6413, 6, "Калужско-Рижская", "#FF7F00", 7704, listOf(10801))
    ).forEach { stations += it }
    polls += Poll("tnps-on-screen", "event_e66d42dd-fb9b-442c-b7a4-f93a238d85a4", 2, 86400)
    polls += Poll("tnps-test", "event_test", 0, 3600)
    settings = obj(
        "notifications_geofence_runtime" to obj("_id" to 1, "value" to obj("_id" to 1, "is_enabled" to true)),
        "rating_dialog_on_map_screen" to obj(
            "_id" to 2, "value" to obj(
                "_id" to 2, "is_enabled" to true, "min_user_contacts_except_owner" to 1, "valid_radius_to_rate_app" to 500,
                "minutes_since_contact_position_located" to 30, "min_days_since_current_subscription_started" to 3, "min_days_since_widget_previous_time_shown" to 30
            )
        ),
        "rating_dialog_on_notifications_screen" to obj(
            "_id" to 3, "value" to obj(
                "_id" to 3, "is_enabled" to true, "min_daily_notifications_count" to 3, "min_days_since_notification_settings_changed" to 3,
                "min_days_since_widget_previous_time_shown" to 30
            )
        )
    )

    route("GET", "GCRGeocoder/getaddress", auth = false) { c ->
        val lon = c.q("x")?.toDouble() ?: throw HttpError(400, "BadRequestException", "x is missing")
        val lat = c.q("y")?.toDouble() ?: throw HttpError(400, "BadRequestException", "y is missing")
        val p = nearestPlace(lat, lon)?.takeIf { distance(lat, lon, it.lat, it.lon) < 2000 }
        if (p == null) obj("result" to false, "message" to "Address not found", "features" to emptyList<Any>())
        else obj("result" to true, "message" to null, "features" to listOf(geoFeature(p)))
    }
    route("GET", "GCSearch/search", auth = false) { c ->
        val text = c.q("text").orEmpty().trim().lowercase()
        val lon = c.q("x")?.toDoubleOrNull()
        val lat = c.q("y")?.toDoubleOrNull()
        val found = places.filter { text.isEmpty() || it.line.lowercase().contains(text) }
            .sortedBy { if (lat != null && lon != null) distance(lat, lon, it.lat, it.lon) else 0.0 }
            .take(c.q("count")?.toIntOrNull() ?: 10)
        obj("result" to true, "message" to null, "features" to found.map { geoFeature(it) })
    }
    route("GET", "GCRouter/route", auth = false) { c ->
        val (x1, y1, x2, y2) = listOf("x1", "y1", "x2", "y2").map { c.q(it)?.toDouble() ?: throw HttpError(400, "BadRequestException", "$it is missing") }
        if (distance(y1, x1, y2, x2) < 10) obj("result" to false, "message" to "Route not found", "features" to emptyList<Any>())
        else {
            val line = (0..10).map { k -> listOf(x1 + (x2 - x1) * (if (k <= 5) 0.0 else (k - 5) / 5.0), y1 + (y2 - y1) * (if (k <= 5) k / 5.0 else 1.0)) }
            obj("result" to true, "message" to null, "features" to listOf(obj("type" to "Feature", "geometry" to obj("type" to "LineString", "coordinates" to line),
                "properties" to obj("name" to "route", "type" to "route", "dataType" to "route", "address" to emptyList<Any>()))))
        }
    }
    for ((pattern, tint) in listOf("tiles/vendor/OsmMain/{z}/{x}/{y}.png" to 0xF2EFE9, "tiles/rumap{r}/{z}/{x}/{y}.png" to 0xEAF2E3, "tiles/vendor/yandex{r}/{z}/{x}/{y}.png" to 0xF5F0DC)) {
        route("GET", pattern, auth = false) { c ->
            val off = if (pattern.contains("{r}")) 1 else 0
            val (z, x, y) = (0..2).map { c.v(it + off).toInt() }
            if (z !in 0..20 || x !in 0 until (1 shl z) || y !in 0 until (1 shl z)) throw HttpError(404, "NotFoundException", "No tile")
            Reply(200, "image/png", tile(this, z, x, y, tint))
        }
    }

    route("GET", "metro-data-manager/rest/metro_station") {
        stations.map { s ->
            obj(
                "id" to s.id, "name" to s.name, "latitude" to s.lat, "longitude" to s.lon, "indoor" to true, "lineId" to s.lineId, "lineName" to s.line,
                "color" to s.color, "cells" to s.cells.map { obj("id" to it, "lac" to s.lac, "metroStationId" to s.id) },
                "workloadRatios" to ratios.map { (r, b) -> obj("ratio" to r, "bottomBorder" to b) }
            )
        }
    }
    route("GET", "metro-data-manager/rest/metro_workload/last") {
        val now = Instant.now()
        val hour = now.atOffset(ZoneOffset.ofHours(3)).hour
        val peak = when (hour) { in 7..9, in 17..19 -> 3.0; in 10..16 -> 1.5; in 6..23 -> 1.0; else -> 0.1 }
        stations.map { s ->
            val near = tracks.values.count { t -> t.lastOrNull()?.let { distance(it.lat, it.lon, s.lat, s.lon) < 300 } == true }
            val count = (1000 * peak * (1 + s.id % 3)).toInt() + near * 100
            obj(
                "id" to s.id, "name" to s.name, "latitude" to s.lat, "longitude" to s.lon,
                "workloadIndex" to ratios.last { count >= it.second }.first, "count" to count, "date" to now
            )
        }
    }
    route("GET", "user-setting-dao/rest/settings/short") { settings }

    route("POST", "api/client/v1/configuration", auth = false) { obj("config" to obj("event_registration_timeout" to 7, "request_interval" to 3600)) }
    route("POST", "api/client/v1/polls", auth = false) { c ->
        val b = c.json()
        val who = b.obj("metadata")?.str("main") ?: b.obj("metadata")?.str("token").orEmpty()
        val events = b.el("events")?.asJsonArray?.map { it.asString }.orEmpty()
        val poll = polls.firstOrNull { it.event in events && (who to it.id) !in shownPolls }
        if (poll == null) JsonObject() else {
            shownPolls += who to poll.id
            obj("poll" to obj("config_id" to poll.id, "url" to c.base + "survey/" + poll.id, "display_delay" to poll.displayDelay, "expiration_timeout" to poll.expiration))
        }
    }
    route("GET", "survey/{id}", auth = false) { c ->
        val poll = polls.firstOrNull { it.id == c.v(0) } ?: throw HttpError(404, "NotFoundException")
        Reply(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h3>Оцените приложение</h3>" +
            (0..10).joinToString("") { "<a href=\"${poll.id}/answer?score=$it\">$it</a> " } + "</body></html>").toByteArray())
    }
    route("GET", "survey/{id}/answer", auth = false) { c ->
        feedback += obj("poll" to c.v(0), "score" to c.q("score"), "received" to Instant.now())
        Reply(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><body><p>Спасибо!</p></body></html>".toByteArray())
    }
}

private val ratios = listOf("GREEN" to 0, "YELLOW" to 3000, "RED" to 6000)
