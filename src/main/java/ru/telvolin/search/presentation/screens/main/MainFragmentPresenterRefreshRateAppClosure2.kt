/*
 * Builds a fresh rate-app state each time it is invoked from the current time in milliseconds,
 * three flags read from the presenter's localData and the contact card config given at
 * construction.
 */
package ru.telvolin.search.presentation.screens.main

import java.util.Date
import ru.telvolin.search.domain.features.config.models.RateAppContactCardConfig
import ru.telvolin.search.presentation.screens.common_components.rate_app.RateAppState

class MainFragmentPresenterRefreshRateAppClosure2(
    private val presenter: MainFragmentPresenter,
    private val config: RateAppContactCardConfig
) : () -> RateAppState {

    override fun invoke(): RateAppState =
        RateAppState(
            Date().time,
            presenter.localData.appRated,
            presenter.localData.widgetShown,
            presenter.localData.dayRateAppWidgetShown,
            contactCardConfig = config
        )
}
