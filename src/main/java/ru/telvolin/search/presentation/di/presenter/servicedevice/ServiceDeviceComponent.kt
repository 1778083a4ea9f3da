/*
 * Dagger subcomponent whose inject call fills a ServiceDeviceFragment's injected members using
 * bindings from ServiceDeviceModule.
 */
package ru.telvolin.search.presentation.di.presenter.servicedevice

import dagger.Subcomponent
import ru.telvolin.search.presentation.screens.service.servicedevice.ServiceDeviceFragment

@Subcomponent(modules = [ServiceDeviceModule::class])
interface ServiceDeviceComponent {
    fun inject(fragment: ServiceDeviceFragment)
}
