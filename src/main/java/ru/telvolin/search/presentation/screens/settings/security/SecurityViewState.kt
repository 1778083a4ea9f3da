package ru.telvolin.search.presentation.screens.settings.security

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `SecurityView$$State` : MvpViewState<SecurityView>(), SecurityView {
    override fun bindSecurityChanges(isSecurityPinEnabled: Boolean, isSecurityTouchId: Boolean) {
        val command: ViewCommand<SecurityView> =
            BindSecurityChangesCommand(
                isSecurityPinEnabled,
                isSecurityTouchId
            )
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.bindSecurityChanges(isSecurityPinEnabled, isSecurityTouchId)
        }
        mViewCommands.afterApply(command)
    }


    inner class BindSecurityChangesCommand(
        val isSecurityPinEnabled: Boolean,
        val isSecurityTouchId: Boolean
    ) : ViewCommand<SecurityView>(
        "bindSecurityChanges",
        SingleStateStrategy::class.java
    ) {
        override fun apply(view: SecurityView) {
            view.bindSecurityChanges(isSecurityPinEnabled, isSecurityTouchId)
        }
    }


    override fun showPinNecessaryDialog() {
        val command: ViewCommand<SecurityView> =
            ShowPinNecessaryDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showPinNecessaryDialog()
        }
        mViewCommands.afterApply(command)
    }


    inner class ShowPinNecessaryDialogCommand : ViewCommand<SecurityView>(
        "showPinNecessaryDialog",
        SingleStateStrategy::class.java
    ) {
        override fun apply(view: SecurityView) {
            view.showPinNecessaryDialog()
        }
    }


    override fun showPinDialog(useFingerprint: Boolean) {
        val command: ViewCommand<SecurityView> =
            ShowPinDialogCommand(useFingerprint)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showPinDialog(useFingerprint)
        }
        mViewCommands.afterApply(command)
    }


    inner class ShowPinDialogCommand(val useFingerprint: Boolean) : ViewCommand<SecurityView>(
        "showPinDialog",
        SingleStateStrategy::class.java
    ) {
        override fun apply(view: SecurityView) {
            view.showPinDialog(useFingerprint)
        }
    }


    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val command: ViewCommand<SecurityView> =
            ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showErrorMessageDialog(throwable, messageId)
        }
        mViewCommands.afterApply(command)
    }


    inner class ShowErrorMessageDialog2Command(val throwable: Throwable?, val messageId: Int?) : ViewCommand<SecurityView>(
        "showErrorMessageDialog",
        SkipStrategy::class.java
    ) {
        override fun apply(view: SecurityView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }


    override fun hideProgressLoader() {
        val command: ViewCommand<SecurityView> =
            HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.hideProgressLoader()
        }
        mViewCommands.afterApply(command)
    }


    inner class HideProgressLoaderCommand : ViewCommand<SecurityView>(
        "hideProgressLoader",
        SkipStrategy::class.java
    ) {
        override fun apply(view: SecurityView) {
            view.hideProgressLoader()
        }
    }


    override fun showProgressLoader() {
        val command: ViewCommand<SecurityView> =
            ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showProgressLoader()
        }
        mViewCommands.afterApply(command)
    }


    inner class ShowProgressLoaderCommand : ViewCommand<SecurityView>(
        "showProgressLoader",
        SkipStrategy::class.java
    ) {
        override fun apply(view: SecurityView) {
            view.showProgressLoader()
        }
    }
}
