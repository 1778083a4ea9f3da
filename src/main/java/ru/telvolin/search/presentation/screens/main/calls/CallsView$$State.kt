package ru.telvolin.search.presentation.screens.main.calls

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import java.util.Date

class `CallsView$$State` : MvpViewState<CallsView>(), CallsView {

    override fun refreshAdapters(filter: Date) {
        val mRefreshAdaptersCommand = RefreshAdaptersCommand(filter)
        mViewCommands.beforeApply(mRefreshAdaptersCommand)
        if (hasNotView()) return
        for (member in mViews) {
            member.refreshAdapters(filter)
        }
        mViewCommands.afterApply(mRefreshAdaptersCommand)
    }

    inner class RefreshAdaptersCommand(val date: Date) :
        ViewCommand<CallsView>("refreshAdapters", SkipStrategy::class.java) {
        override fun apply(view: CallsView) {
            view.refreshAdapters(date)
        }
    }

    override fun showErrorBanner(vararg errorArgs: Any?) {
        val mShowErrorBannerCommand = ShowErrorBannerCommand(errorArgs)
        mViewCommands.beforeApply(mShowErrorBannerCommand)
        if (hasNotView()) return
        for (member in mViews) {
            member.showErrorBanner(*errorArgs)
        }
        mViewCommands.afterApply(mShowErrorBannerCommand)
    }

    inner class ShowErrorBannerCommand(val errorArgs: Array<out Any?>) :
        ViewCommand<CallsView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: CallsView) {
            view.showErrorBanner(*errorArgs)
        }
    }

    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val mShowErrorMessageDialogCommand =
            ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.beforeApply(mShowErrorMessageDialogCommand)
        if (hasNotView()) return
        for (member in mViews) {
            member.showErrorMessageDialog(throwable, messageId)
        }
        mViewCommands.afterApply(mShowErrorMessageDialogCommand)
    }

    inner class ShowErrorMessageDialog2Command(val throwable: Throwable?, val messageId: Int?) :
        ViewCommand<CallsView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: CallsView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    override fun updateDateString() {
        val mUpdateDateStringCommand = UpdateDateStringCommand()
        mViewCommands.beforeApply(mUpdateDateStringCommand)
        if (hasNotView()) return
        for (member in mViews) {
            member.updateDateString()
        }
        mViewCommands.afterApply(mUpdateDateStringCommand)
    }

    inner class UpdateDateStringCommand :
        ViewCommand<CallsView>("updateDateString", SkipStrategy::class.java) {
        override fun apply(view: CallsView) {
            view.updateDateString()
        }
    }
}
