/*
 * Casts the item to Throwable and passes it to handleRulesUpdateError as the failure.
 */
package ru.telvolin.search.presentation.screens.geozones

import io.reactivex.functions.Consumer

class GeozonesPresenterCreateRulesClosure2<T>(private val presenter: GeozonesPresenter) : Consumer<T> {
    override fun accept(t: T) {
        t as Throwable
        presenter.handleRulesUpdateError(t)
    }
}
