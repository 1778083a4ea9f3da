/*
 * Success handler for subscription removal that logs the PODPISKI_USPEH_OTKLUCHENIYA interaction
 * event with bsLogName as context, hides the progress loader and then calls routeToSplash.
 */
package ru.telvolin.search.presentation.screens.service

import io.reactivex.functions.Consumer

import kotlin.Unit

import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.common_components.analytics.withEventContext

internal class ServicesPresenterRemoveSubscriptionClosure4(private val presenter: ServicesPresenter, private val analytics: Analytics, private val bsLogName: String) : Consumer<Unit> {
    override fun accept(it: Unit) {
        analytics.logInteractionEvent(Analytics.Interactions.PODPISKI_USPEH_OTKLUCHENIYA.withEventContext(bsLogName))
        // The loader is hidden before navigation is triggered.
        presenter.viewState.hideProgressLoader()
        presenter.routeToSplash()
    }
}
