package ru.telvolin.search.presentation.screens.settings.favorite

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `FavoriteView$$State` : MvpViewState<FavoriteView>(), FavoriteView {
    override fun adapterRefresh() {
        val command = AdapterRefreshCommand()
        this.mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.adapterRefresh()
        }

        this.mViewCommands.afterApply(command)

    }

    override fun hideProgressLoader() {
        val command = HideProgressLoaderCommand()
        this.mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideProgressLoader()
        }

        this.mViewCommands.afterApply(command)

    }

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
    ) : ViewCommand<FavoriteView>(
        "showErrorMessageDialog",
        SkipStrategy::class.java)
    {
        override fun apply(view: FavoriteView)
        {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    inner class HideProgressLoaderCommand : ViewCommand<FavoriteView>(
        "hideProgressLoader",
        SkipStrategy::class.java)
    {
        override fun apply(view: FavoriteView)
        {
            view.hideProgressLoader()
        }
    }

    inner class AdapterRefreshCommand : ViewCommand<FavoriteView>(
        "adapterRefresh",
        SkipStrategy::class.java)
    {
        override fun apply(view: FavoriteView)
        {
            view.adapterRefresh()
        }
    }
}
