package ru.telvolin.search.data.models.state.device

enum class DeviceStateEnum {
    ONLINE, OFFLINE
}
