/*
 * Dagger module that builds the AboutAppPresenter from a Cicerone Router and an Analytics
 * instance, both taken from the enclosing graph.
 */
package ru.telvolin.search.presentation.di.presenter.aboutapp

import dagger.Module
import dagger.Provides
import ru.telvolin.search.presentation.di.common.PresenterScope
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.support.aboutapp.AboutAppPresenter
import ru.terrakok.cicerone.Router

@Module
class AboutAppModule {
    /**
     * Because the binding carries PresenterScope, Dagger keeps one presenter for each
     * AboutAppComponent instance.
     */
    @Provides
    @PresenterScope
    fun provideAboutAppPresenter(
        router: Router,
        analytics: Analytics
    ): AboutAppPresenter {
        return AboutAppPresenter(
            router,
            analytics
        )
    }
}
