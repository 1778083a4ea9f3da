package ru.telvolin.search.presentation.screens.autorisation.websso

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `WebSSOView$$State` : MvpViewState<WebSSOView>(), WebSSOView {

    override fun hideProgressLoader() {
        val command = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.hideProgressLoader()
        mViewCommands.afterApply(command)
    }

    inner class HideProgressLoaderCommand() : ViewCommand<WebSSOView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: WebSSOView) = view.hideProgressLoader()
    }

    override fun showErrorBanner(vararg texts: Any?) {
        val command = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorBanner(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<WebSSOView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: WebSSOView) = view.showErrorBanner(*texts)
    }

    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<WebSSOView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: WebSSOView) = view.showErrorMessageDialog(message)
    }

    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialog2Command(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog2Command(val messageId: Int) : ViewCommand<WebSSOView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: WebSSOView) = view.showErrorMessageDialog(messageId)
    }

    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val command = ShowErrorMessageDialog3Command(throwable, messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(throwable, messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog3Command(val throwable: Throwable?, val messageId: Int?) : ViewCommand<WebSSOView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: WebSSOView) = view.showErrorMessageDialog(throwable, messageId)
    }

    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand() : ViewCommand<WebSSOView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: WebSSOView) = view.showNetworkErrorDialog()
    }

    override fun showProgressLoader() {
        val command = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showProgressLoader()
        mViewCommands.afterApply(command)
    }

    inner class ShowProgressLoaderCommand() : ViewCommand<WebSSOView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: WebSSOView) = view.showProgressLoader()
    }

    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<WebSSOView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: WebSSOView) = view.showSuccessDialog(*texts)
    }

    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand() : ViewCommand<WebSSOView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: WebSSOView) = view.refreshView()
    }

    override fun startAuthFlow(url: String) {
        val command = StartAuthFlowCommand(url)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.startAuthFlow(url)
        mViewCommands.afterApply(command)
    }

    inner class StartAuthFlowCommand(val url: String) : ViewCommand<WebSSOView>("startAuthFlow", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WebSSOView) = view.startAuthFlow(url)
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showProgress()
        mViewCommands.afterApply(command)
    }

    inner class ShowProgressCommand() : ViewCommand<WebSSOView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WebSSOView) = view.showProgress()
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.hideProgress()
        mViewCommands.afterApply(command)
    }

    inner class HideProgressCommand() : ViewCommand<WebSSOView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WebSSOView) = view.hideProgress()
    }
}
