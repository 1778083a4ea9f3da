/*
 * Rx mapping step in the update chain that discards the Boolean, calls the presenter's
 * clearCachedConfig and returns Unit.
 */
package ru.telvolin.search.presentation.screens.service

import io.reactivex.functions.Function

import kotlin.Unit

internal class ServicesPresenterUpdateSubscriptionClosure2(private val presenter: ServicesPresenter) : Function<Boolean, Unit> {
    override fun apply(res: Boolean) {
        presenter.apply {
            clearCachedConfig()
        }

    }
}
