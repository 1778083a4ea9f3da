/*
 * Dagger subcomponent, scoped @PerScreen, that injects LegacyPathsHistoryFragment using only the
 * presenter from LegacyPathsModule.
 */
package ru.telvolin.search.presentation.di.presenter.paths

import dagger.Subcomponent
import ru.telvolin.search.presentation.di.PerScreen
import ru.telvolin.search.presentation.screens.main.pathshistory.LegacyPathsHistoryFragment

@PerScreen
@Subcomponent(modules = [LegacyPathsModule::class])
interface LegacyPathsComponent {
    fun inject(fragment : LegacyPathsHistoryFragment)
}
