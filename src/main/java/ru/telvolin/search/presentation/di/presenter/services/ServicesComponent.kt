/*
 * Dagger subcomponent that fills a ServicesFragment's injected members from its parent graph's
 * bindings.
 */
package ru.telvolin.search.presentation.di.presenter.services

import dagger.Subcomponent
import ru.telvolin.search.presentation.screens.service.ServicesFragment

@Subcomponent
interface ServicesComponent {
    fun inject(fragment: ServicesFragment)
}
