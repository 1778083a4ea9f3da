/*
 * Dagger subcomponent, scoped @PerScreen, that fills MainFragment's injected members from
 * MainModule and its parent's bindings.
 */
package ru.telvolin.search.presentation.di.presenter.main

import dagger.Subcomponent
import ru.telvolin.search.presentation.di.PerScreen
import ru.telvolin.search.presentation.screens.main.MainFragment

@PerScreen
@Subcomponent(modules = [MainModule::class])
interface MainComponent {
   fun inject(fragment: MainFragment)
}
