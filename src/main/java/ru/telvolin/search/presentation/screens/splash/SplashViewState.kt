/*
 * Buffers splash view commands so they outlive view detachment. Each method builds a command and
 * registers it with mViewCommands before touching any view, so that the command's strategy can
 * decide whether to keep it. The call is then forwarded to every attached view, and afterApply
 * runs last. The nested command classes hold the call's arguments and replay them through apply
 * when a view attaches later.
 */
package ru.telvolin.search.presentation.screens.splash

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

open class SplashViewState : MvpViewState<SplashView>(), SplashView {

    override fun checkBackStack() {
        val command = CheckBackStackCommand()
        mViewCommands.beforeApply(command)

        // With no view attached, the call stops after registration and afterApply is skipped. A
        // kept command waits for replay, while a checkBackStack made now shows nothing.
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.checkBackStack()
        }

        mViewCommands.afterApply(command)
    }

    open inner class CheckBackStackCommand : ViewCommand<SplashView>("checkBackStack", SkipStrategy::class.java) {
        override fun apply(mvpView: SplashView) {
            mvpView.checkBackStack()
        }
    }

    override fun showNoSubscriptionDialog(sponsor: String) {
        val command = ShowNoSubscriptionDialogCommand(sponsor)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showNoSubscriptionDialog(sponsor)
        }

        mViewCommands.afterApply(command)
    }

    open inner class ShowNoSubscriptionDialogCommand(val sponsor: String) :
        ViewCommand<SplashView>("showNoSubscriptionDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SplashView) {
            mvpView.showNoSubscriptionDialog(sponsor)
        }
    }

    override fun showRepeatDialog(throwable: Throwable) {
        val command = ShowRepeatDialogCommand(throwable)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showRepeatDialog(throwable)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Holds the throwable so that a view attached later is shown the same repeat dialog.
     */
    open inner class ShowRepeatDialogCommand(val throwable: Throwable) :
        ViewCommand<SplashView>("showRepeatDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SplashView) {
            mvpView.showRepeatDialog(throwable)
        }
    }
}
