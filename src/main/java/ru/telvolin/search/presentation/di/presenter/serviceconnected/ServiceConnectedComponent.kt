/*
 * Dagger subcomponent whose inject call fills a ServiceConnectedFragment's injected members using
 * bindings from ServiceConnectedModule.
 */
package ru.telvolin.search.presentation.di.presenter.serviceconnected

import dagger.Subcomponent
import ru.telvolin.search.presentation.screens.service.serviceconnected.ServiceConnectedFragment

@Subcomponent(modules = [ServiceConnectedModule::class])
interface ServiceConnectedComponent {
    fun inject(fragment: ServiceConnectedFragment)
}
