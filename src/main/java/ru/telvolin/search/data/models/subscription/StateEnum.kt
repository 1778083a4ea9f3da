package ru.telvolin.search.data.models.subscription

enum class StateEnum {
    ACTIVATING, ACTIVATED, BLOCKED, CANCELING, CANCELED, CANCELLING, CANCELLED, NEED_INSTALL, DEFERRED, EXPIRED, UNKNOWN
}
