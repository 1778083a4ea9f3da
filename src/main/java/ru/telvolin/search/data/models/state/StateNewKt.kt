/*
 * Extension properties that decode StateNew's string fields. The boolean ones give null for a null
 * field and true only for "true" in any letter case. isOnline compares state with ONLINE's name.
 */
@file:JvmName("StateNewKt")

package ru.telvolin.search.data.models.state

import ru.telvolin.search.data.models.state.device.DeviceStateEnum

val StateNew.isAirplane
    get() =
        airplane?.toBoolean()

val StateNew.isMute
    get() =
        mute?.toBoolean()

val StateNew.isOnline
    get() =
        state == DeviceStateEnum.ONLINE.name

val StateNew.isScreen
    get() =
        screen?.toBoolean()

val StateNew.isWifi
    get() =
        wifi?.toBoolean()
