/*
 * Declares the error screen's Dagger subcomponent, whose only entry point injects the error
 * fragment.
 */
package ru.telvolin.search.presentation.di.presenter.error

import dagger.Subcomponent
import ru.telvolin.search.presentation.screens.error.ErrorFragment

@Subcomponent(modules = [ErrorModule::class])
interface ErrorComponent {
    fun inject(errorFragment: ErrorFragment)
}
