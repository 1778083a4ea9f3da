/*
 * Consumes a route result pair of a flag and a JSON array, queues it as a buildRoute JavaScript
 * command, runs the next queued command and hides the loader.
 */
package ru.telvolin.search.presentation.screens.main

import android.util.Pair
import com.google.gson.JsonArray
import io.reactivex.functions.Consumer

class MainFragmentPresenterBuildRouteClosure(
    private val presenter: MainFragmentPresenter
) : Consumer<Any> {
    override fun accept(i: Any) {
        val pair = i as Pair<*, *>
        presenter.addCommand("javascript:buildRoute(${pair.first as Boolean}, ${
            (pair.second as JsonArray).toString()})")
        presenter.runNextCommand()
        presenter.mViewStateAsView.hideProgressLoader()
    }
}
