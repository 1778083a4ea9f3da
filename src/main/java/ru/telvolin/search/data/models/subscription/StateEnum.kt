package ru.telvolin.search.data.models.subscription

enum class StateEnum {
    ACTIVATING, ACTIVATED, NEED_INSTALL, BLOCKED, CANCELED, CANCELLED, CANCELING, CANCELLING, DEFERRED, EXPIRED, UNKNOWN
}
