/*
 * Dagger subcomponent whose inject call fills a SecurityFragment's injected members using bindings
 * from SecurityModule.
 */
package ru.telvolin.search.presentation.di.presenter.security

import dagger.Subcomponent
import ru.telvolin.search.presentation.screens.settings.security.SecurityFragment

@Subcomponent(modules = [SecurityModule::class])
interface SecurityComponent {
    fun inject(fragment: SecurityFragment)
}
