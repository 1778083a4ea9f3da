/*
 * Turns each presenter call into a command. The command's strategy records it, every attached view
 * receives it, and the strategy then prunes the queue; with no view attached, only the recording
 * happens. All three commands use AddToEndSingle, so a view that attaches late gets only the
 * newest command of each kind.
 */
package ru.telvolin.search.presentation.screens.more

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

class `SosDialogView$$State` : MvpViewState<SosDialogView>(), SosDialogView {

    override fun dismissDialog() {

        val command = DismissDialogCommand()
        // Recorded before the view check, so a dismissal requested while detached is replayed when
        // a view attaches.
        mViewCommands.getStateStrategy(command).beforeApply(mViewCommands.mState, command)

        if (hasNotView()) {
            return
        }

        for (item in mViews) {
            item.dismissDialog()
        }

        mViewCommands.getStateStrategy(command).afterApply(mViewCommands.mState, command)
    }

    override fun paintText(timerValue: Long) {

        val command = PaintTextCommand(timerValue)
        mViewCommands.getStateStrategy(command).beforeApply(mViewCommands.mState, command)

        if (hasNotView()) {
            return
        }

        for (item in mViews) {
            item.paintText(timerValue)
        }

        mViewCommands.getStateStrategy(command).afterApply(mViewCommands.mState, command)
    }

    override fun showError(throwable: Throwable) {

        val command = ShowErrorCommand(throwable)
        mViewCommands.getStateStrategy(command).beforeApply(mViewCommands.mState, command)

        if (hasNotView()) {
            return
        }

        for (item in mViews) {
            item.showError(throwable)
        }

        mViewCommands.getStateStrategy(command).afterApply(mViewCommands.mState, command)
    }

    inner class ShowErrorCommand(val throwable: Throwable) :
        ViewCommand<SosDialogView>("showError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SosDialogView) {
            mvpView.showError(throwable)
        }
    }

    /**
     * Three paintText calls while detached leave only paintText(2) queued; replaying it still
     * calls the view's paintText, which advances that view's count.
     */
    inner class PaintTextCommand(val timerValue: Long) :
        ViewCommand<SosDialogView>("paintText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SosDialogView) {
            mvpView.paintText(timerValue)

        }
    }

    /**
     * AddToEndSingle rather than one-shot, so a dismissal stays queued and is applied again to any
     * view attached later.
     */
    inner class DismissDialogCommand :
        ViewCommand<SosDialogView>("dismissDialog", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: SosDialogView) {
            mvpView.dismissDialog()
        }
    }


}
