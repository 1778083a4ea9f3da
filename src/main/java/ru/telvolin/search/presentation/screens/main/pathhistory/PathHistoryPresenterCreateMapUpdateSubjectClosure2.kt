/*
 * Queues the map JSON as a setPaths JavaScript command and then asks the presenter to run the next
 * command.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import com.google.gson.JsonArray
import io.reactivex.functions.Consumer

class PathHistoryPresenterCreateMapUpdateSubjectClosure2(private val presenter: PathHistoryPresenter): Consumer<JsonArray> {
    override fun accept(paths: JsonArray) {
        // Both steps hold the stack's lock, which keeps them together against other code that
        // locks the same stack.
        synchronized(presenter.jsCommandsStack) {
            presenter.jsCommandsStack.push("javascript:setPaths($paths)")
            presenter.runNextCommand()
        }
    }
}
