package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.data.models.devices.DeviceType
import ru.telvolin.search.presentation.screens.service.servicedevice.ServiceDeviceFragment

data class ServiceDevice(val deviceType: DeviceType = DeviceType.COLLAR) : SupportAppScreen() {
  override fun getFragment(): Fragment {
    return ServiceDeviceFragment().apply {
      this.deviceType = this@ServiceDevice.deviceType
    }
  }
}
