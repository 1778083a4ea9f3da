/*
 * Dagger subcomponent injecting a SplashFragment; its empty module list leaves all bindings to the
 * parent graph.
 */
package ru.telvolin.search.presentation.di.presenter.splash

import dagger.Subcomponent
import ru.telvolin.search.presentation.screens.splash.SplashFragment

@Subcomponent(modules = [])
interface SplashComponent {
    fun inject(fragment: SplashFragment)
}
