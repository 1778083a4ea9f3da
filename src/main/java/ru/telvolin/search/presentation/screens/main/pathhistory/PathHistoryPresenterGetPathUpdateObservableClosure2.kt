/*
 * Forwards each received path list to the presenter's map update subject, so every list also
 * reaches whatever observes that subject.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import io.reactivex.functions.Consumer
import ru.telvolin.search.data.models.path.Path

class PathHistoryPresenterGetPathUpdateObservableClosure2(private val presenter: PathHistoryPresenter) : Consumer<List<Path>> {
    override fun accept(paths: List<Path>) {
        presenter.mapUpdateSubject.onNext(paths)
    }
}
