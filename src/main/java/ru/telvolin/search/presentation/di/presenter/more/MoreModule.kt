/*
 * Supplies MorePresenter to MoreComponent, building it from four dependencies that the enclosing
 * component graph resolves.
 */
package ru.telvolin.search.presentation.di.presenter.more

import dagger.Module
import dagger.Provides
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.presentation.di.PerScreen
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.more.MorePresenter
import ru.terrakok.cicerone.Router

@Module
class MoreModule {
    @PerScreen
    @Provides
    fun provideSplashPresenter(
                               globalData : GlobalData,
                               subscriptions : Subscriptions,
                              router: Router,
                              analytics : Analytics) =
          MorePresenter(globalData, subscriptions, router, analytics)
}
