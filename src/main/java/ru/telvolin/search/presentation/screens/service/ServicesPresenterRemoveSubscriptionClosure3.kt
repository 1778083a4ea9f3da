/*
 * Rx mapping step that takes Unit, calls the presenter's refreshRemoteConfig and passes Unit
 * onward.
 */
package ru.telvolin.search.presentation.screens.service

import io.reactivex.functions.Function

import kotlin.Unit

internal class ServicesPresenterRemoveSubscriptionClosure3(private val presenter: ServicesPresenter) : Function<Unit, Unit> {
    override fun apply(result: Unit) {

        presenter.apply {
            refreshRemoteConfig()
        }

    }
}
