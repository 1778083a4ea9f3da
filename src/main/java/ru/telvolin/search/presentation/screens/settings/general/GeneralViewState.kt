package ru.telvolin.search.presentation.screens.settings.general

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `GeneralView$$State` : MvpViewState<GeneralView>(), GeneralView {
    override fun showErrorMessageDialog(e: Throwable?, integer: Int?) {
        val command = ShowErrorMessageDialog2Command(e, integer)
        this.mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(e, integer)
        }

        this.mViewCommands.afterApply(command)

    }

    inner class ShowErrorMessageDialog2Command(
        val throwable: Throwable?,
        val messageId: Int?
    ) : ViewCommand<GeneralView>(
        "showErrorMessageDialog",
        SkipStrategy::class.java)
    {
        override fun apply(view: GeneralView)
        {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }
}
