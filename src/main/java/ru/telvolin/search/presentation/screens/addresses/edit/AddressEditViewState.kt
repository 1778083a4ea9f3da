package ru.telvolin.search.presentation.screens.addresses.edit

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

// Moxy finds the view state by the "$$State" suffix on the view's name.
class `AddressEditView$$State`: MvpViewState<AddressEditView>(), AddressEditView {

    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val command: ViewCommand<AddressEditView> = ShowErrorMessageDialog2Command(throwable, messageId)

        run {
            mViewCommands.beforeApply(command)

            if (hasNotView()) {
                return
            }

            for (view in mViews) {
                view.showErrorMessageDialog(throwable, messageId)
            }

            mViewCommands.afterApply(command)
        }
    }

    inner class ShowErrorMessageDialog2Command(val throwable: Throwable?, val messageId: Int?) : ViewCommand<AddressEditView>("showErrorMessageDialog",
        SkipStrategy::class.java) {
        override fun apply(view: AddressEditView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }
}
