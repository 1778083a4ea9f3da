package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.data.models.devices.DeviceType
import ru.telvolin.search.presentation.screens.Screens.SupportAppScreen
import ru.telvolin.search.presentation.screens.devices.create.DeviceCreateFragment

data class NewSmartDevice(val deviceType: DeviceType, val deviceId: String? = null): SupportAppScreen() {
    override fun getFragment(): Fragment = DeviceCreateFragment().apply {
        this.deviceId = this@NewSmartDevice.deviceId
        this.deviceType = this@NewSmartDevice.deviceType
    }
}
