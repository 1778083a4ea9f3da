/*
 * Lists the kinds of device.
 */
package ru.telvolin.search.data.models.devices

enum class DeviceType {
    PERSON, COLLAR, GPS_TRACKER;

    /**
     * TRACKER is an alias for GPS_TRACKER, the same instance rather than a fourth constant.
     */
    companion object { val TRACKER = GPS_TRACKER }
}
