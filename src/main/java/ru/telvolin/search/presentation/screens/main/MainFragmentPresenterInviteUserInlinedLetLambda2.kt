/*
 * Error handler for an invitation: it casts the item to Throwable and the view state to
 * MainFragmentView, then shows an error dialog.
 */
package ru.telvolin.search.presentation.screens.main

import io.reactivex.functions.Consumer

class MainFragmentPresenterInviteUserInlinedLetLambda2(
    private val presenter: MainFragmentPresenter
) : Consumer<Any> {
    override fun accept(item: Any) {
        val throwable = item as Throwable
        (presenter.mViewStateAsView as MainFragmentView).showErrorMessageDialog(throwable)
    }
}
