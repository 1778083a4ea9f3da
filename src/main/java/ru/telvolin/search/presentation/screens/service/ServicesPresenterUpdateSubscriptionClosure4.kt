/*
 * Success handler for subscription update that logs the PODPISKI_USPEH_PODKLUCHENIYA event with
 * bsLogName as context, clears the stored sponsor and then branches on localData activation. If
 * activated, it hides the loader and asks the view to check the fragment stack for the Profile
 * screen; otherwise it requests the subscription state again after one second.
 */
package ru.telvolin.search.presentation.screens.service

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlin.Unit

import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.common_components.analytics.withEventContext

internal class ServicesPresenterUpdateSubscriptionClosure4(private val presenter: ServicesPresenter, private val analytics: Analytics, private val bsLogName: String, private val localData: LocalData) : Consumer<Unit> {
    override fun accept(it: Unit) {
        analytics.logInteractionEvent(Analytics.Interactions.PODPISKI_USPEH_PODKLUCHENIYA.withEventContext(bsLogName))
        localData.clearSponsor()

        // In the else branch the loader is not hidden here and stays visible while the repeated
        // request is pending.
        if (localData.isActivated()) {
            presenter.viewState.hideProgressLoader()
            // requireNotNull throws IllegalArgumentException if Screens.Profile has no canonical
            // name.
            presenter.viewState.checkFragmentStackContain(requireNotNull(Screens.Profile::class.java.canonicalName), true)
        } else {
            // повторно запрашиваем состояние подписки через секунду
            presenter.onGetSubscriptionState(1, TimeUnit.SECONDS)
        }
    }
}
