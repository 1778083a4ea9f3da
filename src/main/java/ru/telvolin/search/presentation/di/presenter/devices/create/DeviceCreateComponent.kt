/*
 * Declares the Dagger subcomponent for the device-creation screen. It takes a device id, which may
 * be null, and a device type when it is created, then injects the fragment.
 */
package ru.telvolin.search.presentation.di.presenter.devices.create

import dagger.BindsInstance
import dagger.Subcomponent
import ru.telvolin.search.data.models.devices.DeviceType
import ru.telvolin.search.presentation.screens.devices.create.DeviceCreateFragment

@Subcomponent(modules = [DeviceCreateModule::class])
interface DeviceCreateComponent {
    @Subcomponent.Factory
    interface Factory {
        fun create(@BindsInstance deviceId: String?, @BindsInstance deviceType: DeviceType): DeviceCreateComponent
    }

    fun inject(deviceCreateFragment: DeviceCreateFragment)
}
