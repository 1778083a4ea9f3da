/*
 * Applies a (succeeded, error) pair to the presenter's view state. A false flag shows an error
 * dialog for the throwable, and the adapters are then always refreshed with presenter.callDate.
 */
package ru.telvolin.search.presentation.screens.main.calls

import io.reactivex.functions.Consumer
import kotlin.Pair
import ru.telvolin.search.R

class CallsPresenterOnAfterStartClosure3(private val presenter: CallsPresenter) : Consumer<Pair<Boolean, Throwable>> {

    override fun accept(t: Pair<Boolean, Throwable>) {
        if (!t.first) {
            presenter.viewState.showErrorMessageDialog(t.second, R.string.error_text_path_history_update)
        }
        presenter.viewState.refreshAdapters(presenter.callDate)
    }
}
