package ru.telvolin.search.presentation.screens.settings.confidentiality

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `ConfidentialityView$$State` : MvpViewState<ConfidentialityView>(), ConfidentialityView {
    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val viewCommand = ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showErrorMessageDialog(throwable, messageId)
        }
        mViewCommands.afterApply(viewCommand)
    }

    inner class ShowErrorMessageDialog2Command(
        val throwable: Throwable?,
        val messageId: Int?
    ) : ViewCommand<ConfidentialityView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: ConfidentialityView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }
}
