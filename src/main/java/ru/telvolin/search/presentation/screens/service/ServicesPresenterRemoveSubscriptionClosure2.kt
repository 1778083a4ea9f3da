/*
 * Rx mapping step that discards the Boolean result, calls the presenter's clearCachedConfig and
 * yields Unit to the next step.
 */
package ru.telvolin.search.presentation.screens.service

import io.reactivex.functions.Function

import kotlin.Unit

internal class ServicesPresenterRemoveSubscriptionClosure2(private val presenter: ServicesPresenter) : Function<Boolean, Unit> {
    override fun apply(result: Boolean) {

        presenter.apply {
            clearCachedConfig()
        }

    }
}
