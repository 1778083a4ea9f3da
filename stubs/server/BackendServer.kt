package stubs.server

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class HttpError(val code: Int, val errorCode: String, message: String? = null) : RuntimeException(message)

class Reply(val code: Int, val type: String = "application/json; charset=utf-8", val body: ByteArray = ByteArray(0), val headers: Map<String, String> = emptyMap())

class Call(val ex: HttpExchange, private val vars: List<String>, private val account: Account?) {
    val query: Map<String, List<String>> = (ex.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }
        .map { it.substringBefore('=').dec() to it.substringAfter('=', "").dec() }
        .groupBy({ it.first }, { it.second })
    val text: String = ex.requestBody.readBytes().toString(Charsets.UTF_8)
    val me: Account get() = account!!
    /** Scheme, host and port as the client reached the server, with a trailing slash. */
    val base get() = "http://${ex.requestHeaders.getFirst("Host")}/"
    fun v(i: Int) = vars[i]
    fun q(name: String) = query[name]?.firstOrNull()
    fun qs(name: String) = query[name].orEmpty()
    fun body(): JsonElement = if (text.isBlank()) JsonObject() else JsonParser.parseString(text)
    fun json(): JsonObject = body().let { if (it.isJsonObject) it.asJsonObject else JsonObject() }
    fun form(): Map<String, String> = text.split('&').filter { it.contains('=') }
        .associate { it.substringBefore('=').dec() to it.substringAfter('=').dec() }
    private fun String.dec() = URLDecoder.decode(this, "UTF-8")
}

private class Route(val method: String, val regex: Regex, val auth: Boolean, val handler: (Call) -> Any?)

/**
 * In-memory stand-in of the app's backend: REST API, SSO page, map tiles, geocoder and the survey service on one port.
 * Registered requests carry `Authorization: Bearer <accessToken>` (the bare token is accepted too); without a known one
 * they get 401 with an error body.
 */
class BackendServer {
    private val routes = mutableListOf<Route>()
    private var http: HttpServer? = null
    private var pool: ExecutorService? = null
    private var port = 0

    internal val accounts = linkedMapOf<String, Account>()
    internal val tokens = mutableMapOf<String, String>()
    internal val codes = mutableMapOf<String, Pair<String, String>>()
    internal val states = mutableSetOf<String>()
    internal val applications = linkedMapOf<String, Application>()
    internal val contacts = linkedMapOf<String, Contact>()
    internal val tracks = mutableMapOf<String, MutableList<Fix>>()
    internal val devices = mutableMapOf<String, DeviceState>()
    internal val services = linkedMapOf<String, Service>()
    internal val subscriptions = linkedMapOf<String, Subscription>()
    internal val dependants = linkedMapOf<String, Dependant>()
    internal val calls = mutableListOf<CallRecord>()
    internal val notices = linkedMapOf<String, Notice>()
    internal val pois = linkedMapOf<String, JsonObject>()
    internal val rules = linkedMapOf<String, JsonObject>()
    internal val outbox = mutableMapOf<String, MutableList<Map<String, String>>>()
    internal val sms = mutableListOf<Pair<String, String>>()
    internal val feedback = mutableListOf<JsonObject>()
    internal val places = mutableListOf<Place>()
    internal val stations = mutableListOf<MetroStation>()
    internal val polls = mutableListOf<Poll>()
    internal val shownPolls = mutableSetOf<Pair<String, String>>()
    internal var settings = JsonObject()

    /** When true, every account created by sign-in gets two approved contacts with today's tracks. */
    var seedNewAccounts = false

    val baseUrl get() = "http://127.0.0.1:$port/"

    init {
        ssoRoutes()
        accountRoutes()
        billingRoutes()
        locatorRoutes()
        geoRoutes()
    }

    fun start(port: Int = 0): BackendServer {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { ex -> try { handle(ex) } finally { ex.close() } }
        pool = Executors.newCachedThreadPool { r -> Thread(r, "backend-server").apply { isDaemon = true } }
        server.executor = pool
        server.start()
        http = server
        this.port = server.address.port
        return this
    }

    fun stop() {
        http?.stop(0)
        pool?.shutdownNow()
        http = null
    }

    internal fun route(method: String, pattern: String, auth: Boolean = true, handler: (Call) -> Any?) {
        val rx = pattern.split('/').joinToString("/") { seg ->
            if (seg.matches(Regex("\\{\\w+}"))) "([^/]+)" else seg.split(Regex("\\{\\w+}")).joinToString("([^/]*)") { Regex.escape(it) }
        }
        routes += Route(method, Regex("^/(?:.*?/)?$rx/?$"), auth, handler)
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath
        val head = ex.requestMethod == "HEAD"
        val reply = try {
            val method = if (head) "GET" else ex.requestMethod
            val found = routes.firstNotNullOfOrNull { r ->
                r.regex.find(path)?.takeIf { r.method == method }?.let { r to it }
            } ?: throw HttpError(404, "NotFoundException", "No such resource: ${ex.requestMethod} $path")
            val (r, m) = found
            synchronized(this) {
                val account = if (r.auth) authorised(ex) ?: throw HttpError(401, "UnauthorizedException", "Invalid or missing access token") else authorised(ex)
                val vars = m.groupValues.drop(1).map { java.net.URLDecoder.decode(it, "UTF-8") }
                when (val out = r.handler(Call(ex, vars, account))) {
                    is Reply -> out
                    null, Unit -> Reply(204)
                    else -> Reply(200, body = json(out).toString().toByteArray())
                }
            }
        } catch (e: HttpError) {
            Reply(e.code, body = obj("status" to e.code, "errorCode" to e.errorCode, "message" to e.message).toString().toByteArray())
        } catch (e: Exception) {
            Reply(400, body = obj("status" to 400, "errorCode" to "BadRequestException", "message" to e.toString()).toString().toByteArray())
        }
        reply.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        if (reply.body.isNotEmpty()) ex.responseHeaders.add("Content-Type", reply.type)
        val empty = head || reply.body.isEmpty()
        ex.sendResponseHeaders(reply.code, if (empty) -1 else reply.body.size.toLong())
        if (!empty) ex.responseBody.write(reply.body)
    }

    private fun authorised(ex: HttpExchange): Account? {
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim() ?: return null
        return tokens[token]?.let { accounts[it] }
    }

    internal fun account(msisdn: String): Account = accounts.getOrPut(msisdn) {
        Account(msisdn, Instant.now()).also { a ->
            contacts[a.ownerContactId] = Contact(a.ownerContactId, msisdn, msisdn, "", a.created).apply {
                subtype = "OWNER"
                status = "APPROVED"
            }
            if (seedNewAccounts) seedDemo(msisdn)
        }
    }

    internal fun push(to: String, type: String, text: String, body: JsonObject) {
        body.addProperty("destinationMsisdn", to)
        outbox.getOrPut(to) { mutableListOf() } += mapOf("type" to type, "body" to body.toString(), "notification" to obj("body" to text).toString())
    }

    // ---- API for test and start code ----

    /** Creates (or returns) the account of [msisdn], as its first sign-in would; returns its owner contact id. */
    @Synchronized
    fun addAccount(msisdn: String, name: String = ""): String = account(msisdn).also { if (name.isNotEmpty()) it.name = name }.ownerContactId

    /** Adds an approved contact of [ownerMsisdn] located at [lat]/[lon] now; returns the contact id. */
    @Synchronized
    fun addContact(ownerMsisdn: String, msisdn: String, name: String, lat: Double, lon: Double): String {
        account(ownerMsisdn)
        val c = Contact(newId("contact"), ownerMsisdn, msisdn, name, Instant.now()).apply { status = "APPROVED" }
        contacts[c.id] = c
        addFix(msisdn, lat, lon, Instant.now())
        return c.id
    }

    /** Records a location of the phone [msisdn] (or device IMEI) at [time]. */
    @Synchronized
    fun addLocation(msisdn: String, lat: Double, lon: Double, time: Instant = Instant.now()) = addFix(msisdn, lat, lon, time)

    /**
     * Billing: marks a subscription of [msisdn] paid (ACTIVATED for 30 days): the one to [billingServiceId], or without it the user's
     * current (unpaid) one; creates it when there is none (default: the basic GENERAL tariff).
     */
    @Synchronized
    fun setSubscriptionPaid(msisdn: String, billingServiceId: String? = null) {
        account(msisdn)
        val sub = subscriptions.values.firstOrNull { it.owner == msisdn && it.state != "CANCELED" && (billingServiceId == null || it.serviceId == billingServiceId) }
            ?: Subscription(newId("subscription"), msisdn, billingServiceId ?: "service-general-basic", "BLOCKED", Instant.now()).also { subscriptions[it.id] = it }
        sub.state = "ACTIVATED"
        sub.start = Instant.now()
        sub.stateChanged = sub.start
        sub.end = sub.start.plusSeconds(30L * 86400)
    }

    /** Data map of the push the server would now send to [toMsisdn], for `SearchFirebaseMessagingService.onMessageReceived`. */
    @Synchronized
    fun pushData(toMsisdn: String, type: String, contactId: String? = null): Map<String, String> {
        val c = contactId?.let { contacts[it] }
        val body = JsonObject()
        val text = when (type.substringAfterLast('.')) {
            "CreateContact" -> { body.addProperty("watcherId", c?.id); body.addProperty("sourceMsisdn", c?.owner); "${c?.owner} wants to see your location" }
            "sendSOS" -> { body.addProperty("sourceMsisdn", c?.msisdn); "SOS from ${c?.name?.ifEmpty { c.msisdn }}" }
            "CurrentContactLocation" -> { c?.let { body.add("contactLocation", locationJson(it, lastFix(it) ?: throw IllegalStateException("no location"), true)) }; "${c?.name}: location updated" }
            "GetCurrentLocation" -> { body.addProperty("requesterUserId", contactId); "Location requested" }
            "monitoringRule", "DevicesActivateEvent", "DeleteDeviceActivationTimeOut", "CurrentContactLocationUnknown" -> { body.addProperty("contactId", contactId); "${c?.name}: $type" }
            "ChangeApproval" -> "Access changed"
            "BillingServiceDeactivated" -> "Service deactivated"
            "NewSponsor" -> "New sponsor"
            else -> type
        }
        body.addProperty("destinationMsisdn", toMsisdn)
        return mapOf("type" to type, "body" to body.toString(), "notification" to obj("body" to text).toString())
    }

    /** Pushes the server queued for [msisdn] since the last call (contact requests, SOS, rule hits, location replies…). */
    @Synchronized
    fun takePushes(msisdn: String): List<Map<String, String>> = outbox.remove(msisdn).orEmpty()

    /** Support messages received (each with `owner` and `received` added). */
    @Synchronized
    fun supportMessages(): List<JsonObject> = feedback.map { it.deepCopy() }

    /** SMS the server "sent": pairs of (to, text). */
    @Synchronized
    fun sentSms(): List<Pair<String, String>> = sms.toList()

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer().apply { seedNewAccounts = true }.start(args.firstOrNull()?.toInt() ?: 8080)
            println("Backend stand-in listening on ${server.baseUrl}")
            Thread.currentThread().join()
        }
    }
}
