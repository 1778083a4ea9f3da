/*
 * Dagger subcomponent that injects MoreFragment, taking MorePresenter from MoreModule and holding
 * it once per component instance.
 */
package ru.telvolin.search.presentation.di.presenter.more

import dagger.Subcomponent
import ru.telvolin.search.presentation.di.PerScreen
import ru.telvolin.search.presentation.screens.more.MoreFragment

@PerScreen
@Subcomponent(modules = [MoreModule::class])
interface MoreComponent {
    fun inject(fragment : MoreFragment)
}
