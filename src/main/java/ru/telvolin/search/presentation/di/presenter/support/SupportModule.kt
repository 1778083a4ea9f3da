/*
 * Dagger module that builds a SupportPresenter from the Router found in the graph.
 */
package ru.telvolin.search.presentation.di.presenter.support

import dagger.Module
import dagger.Provides
import ru.telvolin.search.presentation.screens.support.SupportPresenter
import ru.terrakok.cicerone.Router

@Module
class SupportModule {

    /**
     * The method is unscoped, so each request creates a new presenter.
     */
    @Provides
    fun provideSupportPresenter(router: Router): SupportPresenter {
        return SupportPresenter(router)
    }
}
