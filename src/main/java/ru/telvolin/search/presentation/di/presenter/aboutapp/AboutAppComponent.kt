/*
 * Dagger subcomponent under PresenterScope that injects AboutAppFragment, with AboutAppModule
 * supplying the AboutAppPresenter binding it can draw on.
 */
package ru.telvolin.search.presentation.di.presenter.aboutapp

import dagger.Subcomponent
import ru.telvolin.search.presentation.di.common.PresenterScope
import ru.telvolin.search.presentation.screens.support.aboutapp.AboutAppFragment

@Subcomponent(modules = [AboutAppModule::class])
@PresenterScope
interface AboutAppComponent {
    fun inject(fragment: AboutAppFragment)
}
