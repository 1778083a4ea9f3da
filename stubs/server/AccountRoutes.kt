package stubs.server

import com.google.gson.JsonObject
import java.time.Instant

private const val CORE = "poisk/mts-poisk-rest-api/rest/"

internal fun BackendServer.personJson(a: Account) = obj(
    "owner" to a.msisdn, "msisdn" to a.msisdn, "email" to a.email, "sosMsisdns" to a.sosMsisdns, "notificationSchedules" to a.schedules,
    "notificationTransport" to a.transport, "created" to a.created, "id" to a.personId, "name" to a.name
)

internal fun BackendServer.profileJson(a: Account): JsonObject {
    val s = activeService(a.msisdn)
    val status = when (s?.type) {
        null -> "UNSUBSCRIBED"
        "DEPENDANT" -> "DEPENDANT"
        else -> "REGULAR"
    }
    return obj(
        "serviceCode" to s?.serviceCode, "serviceName" to s?.name, "status" to status, "personId" to a.personId, "invisible" to a.invisible,
        "invisibleModeSupported" to (s?.invisible ?: false), "maxDependantPersonCount" to (s?.maxDependants ?: 0),
        "maxContactCount" to (s?.maxContacts ?: 0), "owner" to a.msisdn, "id" to a.profileId, "name" to a.name,
        "homePoiId" to a.homePoiId, "workPoiId" to a.workPoiId, "created" to a.created, "mobileAppSettings" to a.appSettings
    )
}

/** A contact as `ContactInfo` reads it; location and device state come from the tracked phone/device. */
internal fun BackendServer.contactJson(c: Contact): JsonObject {
    val owner = accounts[c.msisdn]?.takeIf { c.isOwner }
    val visible = c.isOwner || (c.status == "APPROVED" && accounts[c.subject]?.invisible != true)
    val fix = if (visible) lastFix(c) else null
    val dev = devices[c.subject]?.takeIf { visible }
    val target = accounts[c.msisdn]
    return obj(
        "msisdn" to c.msisdn, "status" to c.status, "group" to c.subtype, "approvementExpired" to iso(c.created.plusSeconds(3 * 86400)),
        "locationAutoupdate" to c.locationAutoupdate, "showOnMap" to c.showOnMap, "notifyLowBattery" to c.notifyLowBattery,
        "avatarColor" to c.avatarColor, "avatar" to (owner?.avatar ?: c.avatar), "owner" to c.owner, "subtype" to c.subtype,
        "name" to (owner?.name ?: c.name), "id" to c.id, "invisibleForContact" to c.invisibleForContact, "contactType" to c.contactType,
        "deviceId" to c.deviceId, "strollMode" to c.strollMode,
        "applicationInstalled" to (c.contactType != "PERSON" || (target != null && applications.values.any { it.owner == target.msisdn })),
        "allowSendingSmsInstallApplicationAfter" to iso(c.smsSentAt?.plusSeconds(86400) ?: c.created),
        "attributes" to obj("isFavorite" to c.isFavorite, "isHidden" to c.isHidden, "IMEI" to c.imei, "LIGHTER" to c.lighter),
        "contactLocation" to fix?.let { f ->
            obj(
                "latitude" to f.lat, "longitude" to f.lon, "precision" to f.precision, "detectionTechnology" to f.tech, "time" to f.time,
                "addressDetails" to addressJson(f.lat, f.lon), "poi" to poisAt(c.owner, f.lat, f.lon).map { poiNewJson(it) }
            )
        },
        "state" to dev?.let { d ->
            obj(
                "battery" to d.battery.toString(), "airplane" to d.airplane.toString(), "volume" to d.volume, "alarm" to d.alarm.toString(),
                "charge" to d.charge.toString(), "mute" to d.mute.toString(), "screen" to d.screen.toString(), "wifi" to d.wifi.toString(),
                "balanceAmount" to d.balance.toString(), "date" to d.seen, "imei" to c.imei, "state" to online(d),
                "hasApplication" to (target != null && applications.values.any { it.owner == target.msisdn })
            )
        }
    )
}

internal fun online(d: DeviceState) = if (d.seen?.isAfter(Instant.now().minusSeconds(600)) == true) "ONLINE" else "OFFLINE"

private fun BackendServer.myContact(c: Call, id: String) =
    contacts[id]?.takeIf { it.owner == c.me.msisdn } ?: throw HttpError(404, "NotFoundException", "No contact $id")

private fun Contact.update(b: JsonObject) {
    b.str("name")?.let { name = it }
    b.str("subtype")?.takeIf { !isOwner }?.let { subtype = it }
    b.str("avatar")?.let { avatar = it }
    b.str("avatarColor")?.let { avatarColor = it }
    b.bool("locationAutoupdate")?.let { locationAutoupdate = it }
    b.bool("showOnMap")?.let { showOnMap = it }
    b.bool("notifyLowBattery")?.let { notifyLowBattery = it }
    b.bool("invisibleForContact")?.let { invisibleForContact = it }
    b.str("strollMode")?.let { strollMode = it }
    b.obj("attributes")?.let { a -> a.bool("isFavorite")?.let { isFavorite = it }; a.bool("isHidden")?.let { isHidden = it }; a.str("IMEI")?.let { imei = it } }
}

private fun BackendServer.watcherJson(c: Contact) = obj(
    "id" to c.id, "msisdn" to c.owner, "subtype" to c.subtype, "status" to c.status, "invisible" to (accounts[c.msisdn]?.invisible ?: false)
)

internal fun BackendServer.accountRoutes() {
    route("GET", CORE + "persons/me") { c -> personJson(c.me) }
    route("PUT", CORE + "persons/{id}") { c ->
        val a = c.me.takeIf { it.personId == c.v(0) } ?: throw HttpError(404, "NotFoundException")
        val b = c.json()
        b.str("name")?.let { a.name = it }
        if (b.has("email")) a.email = b.str("email")
        b.el("sosMsisdns")?.let { l -> a.sosMsisdns.clear(); l.asJsonArray.forEach { a.sosMsisdns += it.asString } }
        b.el("notificationSchedules")?.let { a.schedules = it.asJsonArray }
        b.str("notificationTransport")?.let { a.transport = it }
        personJson(a)
    }
    route("POST", CORE + "persons/me/actions/send-sos") { c ->
        val me = c.me
        val watchers = contacts.values.filter { it.msisdn == me.msisdn && !it.isOwner && it.status == "APPROVED" }
        val targets = (me.sosMsisdns + watchers.map { it.owner }).toSet()
        for (to in targets) {
            val text = "SOS: ${me.name.ifEmpty { me.msisdn }} needs help"
            if (accounts.containsKey(to)) push(to, "ru.telvolin.m2m.sendSOS", text, obj("sourceMsisdn" to me.msisdn)) else sms += to to text
        }
        null
    }
    route("GET", "profile/mts-poisk-person-service-profile-rest-api/rest/v1/person-service-profiles/me") { c -> profileJson(c.me) }
    route("PUT", "profile/mts-poisk-person-service-profile-rest-api/rest/v1/person-service-profiles/{id}") { c ->
        val a = c.me.takeIf { it.profileId == c.v(0) } ?: throw HttpError(404, "NotFoundException")
        val b = c.json()
        b.str("name")?.let { a.name = it }
        b.bool("invisible")?.let { a.invisible = it }
        if (b.has("homePoiId")) a.homePoiId = b.str("homePoiId")
        if (b.has("workPoiId")) a.workPoiId = b.str("workPoiId")
        b.obj("mobileAppSettings")?.let { a.appSettings = it }
        profileJson(a)
    }
    route("PUT", "person-service-profile/rest/websso-profile-data") { c ->
        c.json().str("alias")?.let { c.me.name = it }
        profileJson(c.me)
    }
    route("PUT", "person-service-profile/rest/websso-profile-data/replace-avatar") { c ->
        c.me.avatar = c.json().str("avatar")
        profileJson(c.me)
    }
    route("DELETE", "person-service-profile/rest/websso-profile-data/remove-avatar/{owner}") { c ->
        c.me.avatar = null
        profileJson(c.me)
    }

    route("GET", CORE + "v2/contacts-info") { c -> contacts.values.filter { it.owner == c.me.msisdn }.map { contactJson(it) } }
    route("GET", CORE + "v2/contacts-info/{id}") { c -> contactJson(myContact(c, c.v(0))) }
    route("POST", CORE + "v1/contacts-info") { c ->
        val b = c.json()
        val msisdn = b.str("msisdn")?.filter { it.isDigit() } ?: throw HttpError(400, "BadRequestException", "msisdn is missing")
        if (msisdn == c.me.msisdn) throw HttpError(403, "AuthorizationException", "Cannot add yourself")
        val mine = contacts.values.filter { it.owner == c.me.msisdn && !it.isOwner }
        if (mine.any { it.msisdn == msisdn && it.status !in setOf("REFUSED", "CANCELED") }) throw HttpError(409, "ObjectAlreadyExistsException")
        val limit = activeService(c.me.msisdn)?.maxContacts ?: 0
        if (mine.count { it.contactType == "PERSON" && it.status !in setOf("REFUSED", "CANCELED") } >= limit)
            throw HttpError(403, "ContactLimitExceededException", "Contact limit $limit reached")
        val contact = Contact(newId("contact"), c.me.msisdn, msisdn, b.str("name").orEmpty(), Instant.now()).apply { update(b) }
        contacts[contact.id] = contact
        if (accounts.containsKey(msisdn)) {
            contact.status = "SENT_FOR_APPROVAL"
            push(msisdn, "ru.telvolin.m2m.notification.CreateContact", "${c.me.name.ifEmpty { c.me.msisdn }} wants to see your location",
                obj("watcherId" to contact.id, "sourceMsisdn" to c.me.msisdn))
        }
        contactJson(contact)
    }
    route("PUT", CORE + "v3/contacts-info/{id}") { c -> myContact(c, c.v(0)).let { it.update(c.json()); contactJson(it) } }
    route("DELETE", CORE + "contacts/{id}") { c -> myContact(c, c.v(0)).also { if (it.isOwner) throw HttpError(403, "AuthorizationException") }; contacts.remove(c.v(0)); null }
    route("POST", CORE + "contacts/{id}/actions/send-approvement-sms") { c ->
        val ct = myContact(c, c.v(0))
        ct.status = "SENT_FOR_APPROVAL"
        sms += ct.msisdn to "${c.me.msisdn} asks to see your location"
        if (accounts.containsKey(ct.msisdn))
            push(ct.msisdn, "ru.telvolin.m2m.notification.CreateContact", "${c.me.msisdn} asks to see your location", obj("watcherId" to ct.id, "sourceMsisdn" to c.me.msisdn))
        null
    }
    route("POST", CORE + "contacts/{id}/actions/send-install-mobile-app-sms") { c ->
        val ct = myContact(c, c.v(0))
        val after = ct.smsSentAt?.plusSeconds(86400)
        if (after != null && after.isAfter(Instant.now())) throw HttpError(409, "TooManyRequestsException", "Next SMS after ${iso(after)}")
        ct.smsSentAt = Instant.now()
        sms += ct.msisdn to "Install the app to share your location with ${c.me.msisdn}"
        null
    }
    route("POST", CORE + "contacts/actions/get-states") { c ->
        contacts.values.filter { it.owner == c.me.msisdn && (it.isOwner || it.status == "APPROVED") }.mapNotNull { ct ->
            val d = devices[ct.subject] ?: return@mapNotNull null
            val fix = lastFix(ct)
            obj(
                "contactId" to ct.id, "balanceAmount" to d.balance,
                "devices" to listOf(obj(
                    "deviceId" to ct.deviceId.ifEmpty { ct.subject }, "state" to online(d),
                    "hasApplication" to applications.values.any { it.owner == ct.msisdn },
                    "sensors" to obj(
                        "BATTERY" to d.battery, "VOLUME" to d.volume, "LOCATION" to fix?.let { locationJson(ct, it, false) }, "AIRPLANE" to d.airplane,
                        "ALARM" to d.alarm, "CHARGE" to d.charge, "MUTE" to d.mute, "SCREEN" to d.screen, "WIFI" to d.wifi
                    )
                ))
            )
        }
    }

    route("GET", CORE + "watchers") { c -> watchersOf(c.me).map { watcherJson(it) } }
    route("GET", CORE + "watchers/{id}") { c -> watcherJson(watchersOf(c.me).firstOrNull { it.id == c.v(0) } ?: throw HttpError(404, "NotFoundException")) }
    route("POST", CORE + "watchers/{id}/actions/set-watching") { c ->
        val w = watchersOf(c.me).firstOrNull { it.id == c.v(0) } ?: throw HttpError(404, "NotFoundException")
        w.status = if (c.json().bool("watching") == true) "APPROVED" else "REFUSED"
        push(w.owner, "ru.telvolin.m2m.ChangeApproval", "${c.me.name.ifEmpty { c.me.msisdn }}: ${w.status}", obj("contactId" to w.id))
        null
    }
    route("DELETE", CORE + "watchers/{id}") { c ->
        val w = watchersOf(c.me).firstOrNull { it.id == c.v(0) } ?: throw HttpError(404, "NotFoundException")
        w.status = "CANCELED"
        null
    }

    route("POST", "device-management/rest/device-mngmt") { c ->
        val b = c.json()
        val type = b.str("deviceType") ?: "GPS_TRACKER"
        val imei = b.str("imei") ?: throw HttpError(400, "BadRequestException", "imei is missing")
        // an IMEI is 15 digits whose last one is the Luhn check digit
        val luhn = imei.reversed().mapIndexed { i, ch -> (ch - '0').let { d -> if (i % 2 == 1) (d * 2).let { it / 10 + it % 10 } else d } }.sum()
        if (!imei.matches(Regex("\\d{15}")) || luhn % 10 != 0) throw HttpError(400, "ImeiIncorrectException", "IMEI $imei is incorrect")
        if (contacts.values.any { it.imei == imei && it.contactType != "PERSON" }) throw HttpError(409, "ObjectAlreadyExistsException")
        val ct = b.str("contactId")?.let { myContact(c, it) }
            ?: Contact(newId("contact"), c.me.msisdn, b.str("msisdn").orEmpty(), b.str("name").orEmpty(), Instant.now()).also { contacts[it.id] = it }
        ct.contactType = type
        ct.imei = imei
        ct.deviceId = newId("device")
        ct.status = "APPROVED"
        ct.lighter = "off"
        b.str("avatar")?.let { ct.avatar = it }
        devices.getOrPut(imei) { DeviceState() }
        push(c.me.msisdn, "ru.telvolin.m2m.event.DevicesActivateEvent", "${ct.name}: device activated", obj("contactId" to ct.id))
        obj("contact" to contactJson(ct), "device" to obj("name" to ct.name, "imei" to imei, "msisdn" to ct.msisdn, "avatar" to ct.avatar, "deviceType" to type))
    }
    route("DELETE", "device-management/rest/device-mngmt/contact/{id}") { c ->
        val ct = myContact(c, c.v(0)).takeIf { it.contactType != "PERSON" } ?: throw HttpError(404, "NotFoundException")
        contacts.remove(ct.id)
        null
    }
    route("POST", "device-management/rest/device-mngmt/tools/lighter/{id}/{status}") { c ->
        val ct = myContact(c, c.v(0)).takeIf { it.lighter != "NOT_AVAILABLE" } ?: throw HttpError(404, "NotFoundException")
        ct.lighter = if (c.v(1).removePrefix("TURN_").equals("on", true)) "on" else "off"
        null
    }

    route("GET", CORE + "dependant-persons") { c -> dependants.values.filter { it.owner == c.me.msisdn }.map { dependantJson(it) } }
    route("POST", CORE + "dependant-persons") { c ->
        val b = c.json()
        val msisdn = b.str("msisdn")?.filter { it.isDigit() } ?: throw HttpError(400, "BadRequestException", "msisdn is missing")
        if (msisdn == c.me.msisdn) throw HttpError(403, "AuthorizationException", "Cannot add yourself")
        val mine = dependants.values.filter { it.owner == c.me.msisdn }
        if (mine.any { it.msisdn == msisdn }) throw HttpError(409, "ObjectAlreadyExistsException")
        val paid = subscriptions.values.filter { it.owner == c.me.msisdn && it.state == "ACTIVATED" }.mapNotNull { services[it.serviceId] }
        if (mine.size >= (paid.maxOfOrNull { it.maxDependants } ?: 0)) throw HttpError(403, "DependantPersonLimitExceededException")
        val d = Dependant(newId("dependant"), c.me.msisdn, msisdn, b.str("name"), b.str("avatar"), b.str("avatarColor"))
        dependants[d.id] = d
        if (accounts.containsKey(msisdn)) push(msisdn, "ru.telvolin.m2m.notification.NewSponsor", "${c.me.msisdn} offers to pay your service", JsonObject())
        dependantJson(d)
    }
    route("DELETE", CORE + "dependant-persons/{id}") { c ->
        val d = dependants[c.v(0)]?.takeIf { it.owner == c.me.msisdn } ?: throw HttpError(404, "NotFoundException")
        dependants.remove(d.id)
        subscriptions.values.filter { it.owner == d.msisdn && it.serviceId == "service-dependant" }.forEach { it.state = "CANCELED"; it.end = Instant.now() }
        null
    }
    route("GET", CORE + "sponsor-persons") { c ->
        val only = c.q("onlyAvailable")?.toBoolean() == true
        dependants.values.filter { it.msisdn == c.me.msisdn && (!only || !it.accepted) }
            .map { obj("id" to it.id, "msisdn" to it.owner, "accepted" to it.accepted) }
    }
    route("POST", CORE + "sponsor-persons/{id}/actions/accept-sponsorship") { c ->
        val d = dependants[c.v(0)]?.takeIf { it.msisdn == c.me.msisdn } ?: throw HttpError(404, "NotFoundException")
        d.accepted = c.json().bool("accepted") ?: true
        if (d.accepted) {
            val paid = subscriptions.values.any { it.owner == d.owner && it.state == "ACTIVATED" && services[it.serviceId]?.type == "GENERAL" }
            val sub = Subscription(newId("subscription"), c.me.msisdn, "service-dependant", if (paid) "ACTIVATED" else "BLOCKED", Instant.now())
            sub.end = subscriptions.values.firstOrNull { it.owner == d.owner && it.state == "ACTIVATED" }?.end
            subscriptions[sub.id] = sub
        }
        null
    }

    route("POST", CORE + "services/actions/send-feedback") { c ->
        feedback += c.json().deepCopy().apply { addProperty("owner", c.me.msisdn); addProperty("received", iso(Instant.now())) }
        null
    }
}

private fun dependantJson(d: Dependant) = obj(
    "id" to d.id, "name" to d.name, "accepted" to d.accepted, "msisdn" to d.msisdn, "avatar" to d.avatar, "avatarColor" to d.avatarColor, "owner" to d.owner
)

internal fun BackendServer.watchersOf(a: Account) =
    contacts.values.filter { it.msisdn == a.msisdn && !it.isOwner && it.contactType == "PERSON" && it.status != "CANCELED" }
