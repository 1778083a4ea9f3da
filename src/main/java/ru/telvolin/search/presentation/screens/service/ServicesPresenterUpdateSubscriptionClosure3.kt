/*
 * Takes Unit, calls the presenter's refreshRemoteConfig and returns Unit, matching the Unit output
 * of the clearCachedConfig step.
 */
package ru.telvolin.search.presentation.screens.service

import io.reactivex.functions.Function

import kotlin.Unit

internal class ServicesPresenterUpdateSubscriptionClosure3(private val presenter: ServicesPresenter) : Function<Unit, Unit> {
    override fun apply(res: Unit) {
        presenter.apply {
            refreshRemoteConfig()
        }

    }
}
