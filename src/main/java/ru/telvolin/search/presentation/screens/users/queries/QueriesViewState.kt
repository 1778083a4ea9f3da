package ru.telvolin.search.presentation.screens.users.queries

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class QueriesViewState : MvpViewState<QueriesView>(), QueriesView {

    override fun adapterRefresh() {
        val command = AdapterRefreshCommand()
        mViewCommands.beforeApply(command)
        if (!hasNotView()) {
            mViews.forEach { it.adapterRefresh() }
            mViewCommands.afterApply(command)
        }
    }

    override fun hideProgressLoader() {
        val command = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (!hasNotView()) {
            mViews.forEach { it.hideProgressLoader() }
            mViewCommands.afterApply(command)
        }
    }

    override fun showErrorMessageDialog(throwable: Throwable, messageId: Int?) {
        val command = ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.beforeApply(command)
        if (!hasNotView()) {
            mViews.forEach { it.showErrorMessageDialog(throwable, messageId) }
            mViewCommands.afterApply(command)
        }
    }

   inner class AdapterRefreshCommand : ViewCommand<MvpView>("adapterRefresh", AddToEndSingleStrategy::class.java) {
        override fun apply(viewContainer: MvpView) { (viewContainer as QueriesView).adapterRefresh() }
    }

    inner class HideProgressLoaderCommand : ViewCommand<MvpView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(viewContainer: MvpView) { (viewContainer as QueriesView).hideProgressLoader() }
    }

    inner class ShowErrorMessageDialog2Command(val throwable: Throwable, val messageId: Int?) : ViewCommand<MvpView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(viewContainer: MvpView) { (viewContainer as QueriesView).showErrorMessageDialog(throwable, messageId) }
    }

}
