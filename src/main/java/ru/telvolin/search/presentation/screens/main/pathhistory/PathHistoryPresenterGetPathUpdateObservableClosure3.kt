/*
 * Groups the paths two at a time into items, takes the POI from the first path of each pair, and
 * returns the items in reverse order.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import io.reactivex.functions.Function
import ru.telvolin.search.data.models.path.Path

class PathHistoryPresenterGetPathUpdateObservableClosure3(private val presenter: PathHistoryPresenter) : Function<List<Path>, List<PathItem>> {
    override fun apply(paths: List<Path>) =
        paths.chunked(2) { pair ->
            val pathStart = pair.firstOrNull()
            // With an odd count the last chunk holds a single path, so start and stop are the same
            // path; for example, five paths give three items.
            val pathStop = pair.lastOrNull()

            val poi = pair.firstOrNull()?.getPoi(presenter.addresses) ?: pair.firstOrNull()?.getPoi(presenter.geozones)

            PathItem(pathStart, pathStop, poi)
        }.reversed()
}
