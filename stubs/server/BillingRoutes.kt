package stubs.server

import java.time.Instant

private const val BILLING = "billing/billing-rest-api/rest/"

/** The service a user's paid subscription (activated, or cancelled but not yet ended) gives, GENERAL first. */
internal fun BackendServer.activeService(msisdn: String): Service? =
    subscriptions.values.filter { it.owner == msisdn && it.state in setOf("ACTIVATED", "CANCELED") && (it.end?.isAfter(Instant.now()) != false) }
        .mapNotNull { services[it.serviceId] }
        .minByOrNull { listOf("GENERAL", "LIGHT", "SAFE_CHILDHOOD", "MIGRATION", "SHARING", "DEPENDANT").indexOf(it.type) }

private fun BackendServer.trialAvailable(msisdn: String, s: Service) = s.trialDays > 0 && subscriptions.values.none { it.owner == msisdn && it.serviceId == s.id }

private fun BackendServer.subscriptionJson(s: Subscription) = obj(
    "trial" to false, "trialEndDate" to null, "id" to s.id, "billingServiceId" to s.serviceId, "state" to s.state,
    "startDate" to s.start, "endDate" to s.end, "stateChangeDate" to s.stateChanged, "orderId" to s.orderId,
    "serviceType" to services[s.serviceId]?.type, "sharedSubscriptionId" to null, "owner" to s.owner, "created" to s.created,
    "name" to services[s.serviceId]?.name
)

private fun BackendServer.visibleSubscriptions(msisdn: String) =
    subscriptions.values.filter { it.owner == msisdn && !(it.state == "CANCELED" && it.end?.isAfter(Instant.now()) != true) }

private fun BackendServer.cancel(s: Subscription) {
    s.state = "CANCELED"
    s.stateChanged = Instant.now()
    if (s.end == null) s.end = s.stateChanged
    push(s.owner, "ru.telvolin.m2m.events.BillingServiceDeactivated", "${services[s.serviceId]?.name} is deactivated", obj("subscriptionId" to s.id))
}

/** Connecting a tariff creates its subscription unpaid (BLOCKED); only [BackendServer.setSubscriptionPaid] activates it. */
private fun BackendServer.connect(msisdn: String, serviceId: String): Subscription {
    val service = services[serviceId] ?: throw HttpError(404, "NotFoundException", "No billing service $serviceId")
    if (visibleSubscriptions(msisdn).any { it.state != "CANCELED" && services[it.serviceId]?.type == service.type })
        throw HttpError(409, "ObjectAlreadyExistsException", "A ${service.type} subscription exists")
    return Subscription(newId("subscription"), msisdn, serviceId, "BLOCKED", Instant.now()).also { subscriptions[it.id] = it }
}

internal fun BackendServer.billingRoutes() {
    listOf(
        Service("service-general-basic", "Базовый", "POISK_BASIC", "GENERAL", "BASIC", 150.0, "MONTH", 5, 1, 7, 0, false, 14, 1),
        Service("service-general-premium", "Премиум", "POISK_PREMIUM", "GENERAL", "PREMIUM", 300.0, "MONTH", 15, 3, 30, 30, true, 0, 2),
        Service("service-light", "Лайт", "POISK_LIGHT", "LIGHT", "LIGHT", 0.0, "MONTH", 1, 0, 1, 0, false, 0, 0),
        Service("service-dependant", "Под опекой", "POISK_DEPENDANT", "DEPENDANT", "FREE", 0.0, "MONTH", 5, 0, 7, 0, false, 0, 0),
        Service("service-sharing", "Семейный доступ", "POISK_SHARING", "SHARING", "BASIC", 99.0, "MONTH", 0, 3, 0, 0, false, 0, 0)
    ).forEach { services[it.id] = it }

    route("GET", BILLING + "billing-services") { c ->
        services.values.map { s ->
            obj(
                "id" to s.id, "name" to s.name, "serviceCode" to s.serviceCode, "type" to s.type, "subtype" to s.subtype,
                "billingCode" to "B-" + s.serviceCode, "currencyCode" to "RUB", "discount" to 0.0, "price" to s.price, "tax" to 0.0,
                "totalPrice" to s.price, "tarrifficationPeriod" to s.period,
                "attributes" to obj(
                    "maxDependantPersonCount" to s.maxDependants, "maxContactCount" to s.maxContacts, "locationHistoryStoragePeriod" to s.locationDays,
                    "callHistoryStoragePeriod" to s.callDays, "invisibleModeSupported" to s.invisible
                ),
                "switchPriority" to s.switchPriority, "trialPeriodDays" to s.trialDays,
                "usedNow" to visibleSubscriptions(c.me.msisdn).any { it.serviceId == s.id && it.state != "CANCELED" },
                "isTrialAvailable" to trialAvailable(c.me.msisdn, s)
            )
        }
    }
    route("GET", BILLING + "subscriptions") { c -> visibleSubscriptions(c.me.msisdn).map { subscriptionJson(it) } }
    route("POST", BILLING + "subscriptions/actions/activate") { c ->
        subscriptionJson(connect(c.me.msisdn, c.json().str("billingServiceId") ?: throw HttpError(400, "BadRequestException", "billingServiceId is missing")))
    }
    route("POST", BILLING + "subscriptions/actions/is-trial-available") { c ->
        val id = c.json().str("billingServiceId")
        val s = services[id] ?: throw HttpError(404, "NotFoundException", "No billing service $id")
        obj("billingServiceId" to id, "isTrialAvailable" to trialAvailable(c.me.msisdn, s))
    }
    route("POST", BILLING + "subscriptions/{id}/actions/cancel") { c ->
        cancel(visibleSubscriptions(c.me.msisdn).firstOrNull { it.id == c.v(0) } ?: throw HttpError(404, "NotFoundException"))
        null
    }
    route("POST", BILLING + "subscriptions/actions/deactivate") { c ->
        val code = c.json().str("serviceCode")
        val subs = visibleSubscriptions(c.me.msisdn).filter { it.state != "CANCELED" && services[it.serviceId]?.serviceCode == code }
        if (subs.isEmpty()) throw HttpError(404, "NotFoundException", "No subscription to $code")
        subs.forEach { cancel(it) }
        null
    }
    route("POST", BILLING + "subscriptions/{id}/actions/switch") { c ->
        val old = visibleSubscriptions(c.me.msisdn).firstOrNull { it.id == c.v(0) && it.state != "CANCELED" } ?: throw HttpError(404, "NotFoundException")
        val target = c.q("billingServiceId") ?: throw HttpError(400, "BadRequestException", "billingServiceId is missing")
        if (target !in services) throw HttpError(404, "NotFoundException", "No billing service $target")
        cancel(old)
        old.end = old.stateChanged
        connect(c.me.msisdn, target)
        null
    }
    route("POST", "poisk/mts-poisk-rest-api/rest/services/actions/get-state") { c ->
        val subs = visibleSubscriptions(c.me.msisdn)
        obj(
            "state" to (activeService(c.me.msisdn)?.let { "ACTIVATED" } ?: subs.lastOrNull()?.state ?: "NONE"),
            "subscriptions" to subs.map { obj("id" to it.id, "state" to it.state) }
        )
    }
}
