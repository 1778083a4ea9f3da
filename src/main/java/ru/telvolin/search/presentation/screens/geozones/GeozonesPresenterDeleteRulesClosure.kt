/*
 * Casts the emitted item to Rule, which throws for any other type, then passes only the captured
 * ids to handleRulesUpdate.
 */
package ru.telvolin.search.presentation.screens.geozones

import io.reactivex.functions.Consumer
import ru.telvolin.search.data.models.rule.Rule

class GeozonesPresenterDeleteRulesClosure<T>(private val presenter: GeozonesPresenter, private val userId: String, private val geoZoneId: String) : Consumer<T> {
    override fun accept(t: T) {
        t as Rule
        presenter.handleRulesUpdate(userId, geoZoneId)
    }
}
