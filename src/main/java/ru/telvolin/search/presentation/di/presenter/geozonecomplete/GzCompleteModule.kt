/*
 * Dagger module that creates the geozone-completion presenter from the map client, contacts info,
 * geozones, rules and router. The GzCompleteScope annotation gives one presenter per
 * GzCompleteComponent instance.
 */
package ru.telvolin.search.presentation.di.presenter.geozonecomplete

import dagger.Module
import dagger.Provides
import ru.telvolin.search.data.network.MapClient
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.rules.Rules
import ru.telvolin.search.presentation.screens.geozones.complete.GzCompletePresenter
import ru.terrakok.cicerone.Router

/**
 * Geozone complete module
 *
 */
@Module
class GzCompleteModule() {
    /**
     * Presenter
     */
    @GzCompleteScope
    @Provides
    fun provideMainPresenter(mapClient: MapClient,
                             users: ContactsInfo,
                             geozones: Geozones,
                             rules: Rules,
                             router: Router): GzCompletePresenter{
        // The five dependencies are passed through unchanged in the order received, and nothing is
        // validated or cached in this method.
        return GzCompletePresenter(mapClient, users, geozones, rules, router)
    }
}
