/*
 * Handles a failure by casting the received value to Throwable and passing it to
 * showErrorMessageDialog on the presenter's view state, which forwards it to attached views.
 */
package ru.telvolin.search.presentation.screens.settings.confidentiality.hiddenusers

import io.reactivex.functions.Consumer

class HiddenUsersPresenterChangeUserLocalClosure2(presenter: HiddenUsersPresenter) : Consumer<Any> {
    override fun accept(t: Any) {
        val error: Throwable = t as Throwable
        (presenter.mViewStateAsView as HiddenUsersView).showErrorMessageDialog(error)
    }

    private val presenter: HiddenUsersPresenter

    init {
        this.presenter = presenter
    }
}
