/*
 * Dagger subcomponent that injects a StartServicesFragment and installs StartServicesModule, so
 * the fragment can receive a StartServicesPresenter built there.
 */
package ru.telvolin.search.presentation.di.presenter.startservices

import dagger.Subcomponent
import ru.telvolin.search.presentation.screens.service.startservices.StartServicesFragment

@Subcomponent(modules = [StartServicesModule::class])
interface StartServicesComponent {
    fun inject(fragment: StartServicesFragment)
}
