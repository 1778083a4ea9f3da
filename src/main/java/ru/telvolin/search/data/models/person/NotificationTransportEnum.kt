/*
 * Lists the two notification transport kinds: SMS and PUSH.
 */
package ru.telvolin.search.data.models.person

enum class NotificationTransportEnum {
    SMS, PUSH,
}
