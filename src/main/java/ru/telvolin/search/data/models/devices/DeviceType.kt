package ru.telvolin.search.data.models.devices

enum class DeviceType {
    PERSON, COLLAR, GPS_TRACKER, TRACKER
}
