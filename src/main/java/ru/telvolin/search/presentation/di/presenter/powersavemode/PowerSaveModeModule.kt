/*
 * Supplies a PowerSaveModePresenter to the Dagger graph, built from local data, the navigation
 * router and a root FAQ node.
 */
package ru.telvolin.search.presentation.di.presenter.powersavemode

import dagger.Provides
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.screens.settings.powersavemode.PowerSaveModePresenter
import ru.telvolin.search.presentation.screens.support.faq.FaqNode
import ru.terrakok.cicerone.Router

class PowerSaveModeModule {
    /**
     * Passes the arguments straight to the constructor in their declared order and creates a new
     * presenter on each call.
     */
    @Provides
    internal fun provideSecurityPresenter(
        localData: LocalData,
        router: Router,
        rootFaqNode: FaqNode
    ) = PowerSaveModePresenter(localData, router, rootFaqNode)
}
