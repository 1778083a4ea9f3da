package ru.telvolin.search.presentation.screens.settings.security.autoexit

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `AutoExitView$$State` : MvpViewState<AutoExitView>(), AutoExitView {
    override fun adapterRefresh() {
        val command = AdapterRefreshCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        val iterator =
            mViews.iterator()
        while (iterator.hasNext()) {
            val view = iterator.next() as AutoExitView
            view.adapterRefresh()
        }
        mViewCommands.afterApply(command)
    }

    override fun hideProgressLoader() {
        val command: HideProgressLoaderCommand =
            HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        val iterator =
            mViews.iterator()
        while ((iterator.hasNext())) {
            val view: AutoExitView =
                iterator.next() as AutoExitView
            view.hideProgressLoader()
        }
        mViewCommands.afterApply(command)
    }

    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val command = ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        val iterator: Iterator<MvpView> = mViews.iterator()
        while ((iterator).hasNext()) {
            val view: AutoExitView = iterator.next() as AutoExitView
            view.showErrorMessageDialog(throwable, messageId)
        }
        mViewCommands.afterApply(command)
    }

    inner class AdapterRefreshCommand : ViewCommand<AutoExitView>(
        "adapterRefresh",
        SkipStrategy::class.java
    ) {
        override fun apply(view: AutoExitView) {
            view.adapterRefresh()
        }
    }

    inner class HideProgressLoaderCommand : ViewCommand<AutoExitView>(
        "hideProgressLoader",
        SkipStrategy::class.java
    ) {
        override fun apply(view: AutoExitView) {
            view.hideProgressLoader()
        }
    }

    inner class ShowErrorMessageDialog2Command(
        @JvmField val throwable: Throwable?,
        @JvmField val messageId: Int?
    ) : ViewCommand<AutoExitView>(
        "showErrorMessageDialog",
        SkipStrategy::class.java
    ) {
        override fun apply(view: AutoExitView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

}
