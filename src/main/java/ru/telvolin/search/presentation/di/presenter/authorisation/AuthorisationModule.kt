/*
 * Dagger module that assembles AuthorisationPresenter from six graph dependencies: local and
 * global user data, sponsor persons, subscriptions, analytics and the Router.
 */
package ru.telvolin.search.presentation.di.presenter.authorisation

import dagger.Module
import dagger.Provides
import ru.telvolin.search.data.repositories.sponsorpersons.SponsorPersons
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.di.common.PresenterScope
import ru.telvolin.search.presentation.screens.autorisation.AuthorisationPresenter
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.terrakok.cicerone.Router

@Module
class AuthorisationModule {
    /**
     * Under PresenterScope, Dagger reuses one presenter per AuthorisationComponent. Arguments
     * reach the constructor positionally, in the order they arrive, so any change to
     * AuthorisationPresenter's parameter list must be mirrored here.
     */
    @Provides
    @PresenterScope
    fun provideAuthorisationPresenter(
        localData: LocalData,
        router: Router,
        globalData: GlobalData,
        sponsorPersons: SponsorPersons,
        subscriptions: Subscriptions,
        analytics: Analytics
    ): AuthorisationPresenter {
        return AuthorisationPresenter(localData, router, globalData, sponsorPersons, subscriptions, analytics)
    }
}
