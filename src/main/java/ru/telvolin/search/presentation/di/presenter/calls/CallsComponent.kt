/*
 * Dagger subcomponent under PresenterScope that injects CallsFragment, backed by the
 * CallsPresenter binding in CallsModule.
 */
package ru.telvolin.search.presentation.di.presenter.calls

import dagger.Subcomponent
import ru.telvolin.search.presentation.di.common.PresenterScope
import ru.telvolin.search.presentation.screens.main.calls.CallsFragment

@Subcomponent(modules = [CallsModule::class])
@PresenterScope
interface CallsComponent {
    fun inject(fragment: CallsFragment)
}
