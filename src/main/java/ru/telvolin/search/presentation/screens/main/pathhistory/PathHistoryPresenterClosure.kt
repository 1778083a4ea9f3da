/*
 * Chooses by id which presenter data set to refresh, and wraps any refresh failure in its own
 * typed presenter exception, so downstream code can tell geozone errors apart from rule errors.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

// id 0 updates the geozones, id 1 updates the rules
class PathHistoryPresenterClosure(
    private val id: Int,
    private val presenter: PathHistoryPresenter,
    private val blockView: Boolean
) : Function<Boolean, ObservableSource<Boolean>> {

    /**
     * The incoming flag is ignored and only id picks the branch; any id other than 0 or 1 throws.
     */
    override fun apply(isUpdateRequired: Boolean): ObservableSource<Boolean> = when (id) {
        0 -> presenter.geozones.updatingAll(blockView).onErrorResumeNext { throwable: Throwable ->
            Observable.error(PathHistoryPresenter.GeoZonesUpdateException(throwable))
        }
        1 -> presenter.rules.updatingAll(blockView).onErrorResumeNext { throwable: Throwable ->
            Observable.error(PathHistoryPresenter.RulesUpdateException(throwable))
        }
        else -> throw NullPointerException()
    }
}
