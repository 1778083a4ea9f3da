/*
 * Dagger subcomponent, scoped @PerScreen, that injects PathHistoryFragment with the presenter
 * built in PathHistoryModule; the order of the two annotations has no effect.
 */
package ru.telvolin.search.presentation.di.presenter.pathhistory

import dagger.Subcomponent
import ru.telvolin.search.presentation.di.PerScreen
import ru.telvolin.search.presentation.screens.main.pathhistory.PathHistoryFragment

@Subcomponent(modules = [PathHistoryModule::class])
@PerScreen
interface PathHistoryComponent {
    fun inject(fragment : PathHistoryFragment)
}
