package ru.telvolin.search.presentation.screens.addresses.address

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `AddressView$$State`: MvpViewState<AddressView>(),
    AddressView {
    override fun loadURL(jsonArray: String) {
        val viewCommand = LoadURLCommand(jsonArray)
        val commands = mViewCommands
        commands.getStateStrategy(viewCommand).beforeApply(commands.mState, viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.loadURL(jsonArray)
        }
        commands.getStateStrategy(viewCommand).afterApply(commands.mState, viewCommand)
    }

    inner class LoadURLCommand(
        val jsonArray: String): ViewCommand<AddressView>("loadURL",
        AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddressView) {
            view.loadURL(jsonArray)
        }
    }

    override fun refresh() {
        val viewCommand = RefreshCommand()
        val commands = mViewCommands
        commands.getStateStrategy(viewCommand).beforeApply(commands.mState, viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.refresh()
        }
        commands.getStateStrategy(viewCommand).afterApply(commands.mState, viewCommand)
    }

    inner class RefreshCommand: ViewCommand<AddressView>("refresh",
        AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddressView) {
            view.refresh()
        }
    }

    override fun showErrorBanner(vararg errorArgs: Any) {
        val viewCommand = ShowErrorBannerCommand(errorArgs)
        val commands = mViewCommands
        commands.getStateStrategy(viewCommand).beforeApply(commands.mState, viewCommand)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorBanner(*errorArgs)
        }
        commands.getStateStrategy(viewCommand).afterApply(commands.mState, viewCommand)
    }

    inner class ShowErrorBannerCommand(
        val errorArgs: Array<out Any>): ViewCommand<AddressView>("showErrorBanner",
        SkipStrategy::class.java) {
        override fun apply(view: AddressView) {
            view.showErrorBanner(*errorArgs)
        }
    }

    override fun showErrorMessageDialog(throwable: Throwable, messageId: Int?) {
        val viewCommand = ShowErrorMessageDialog2Command(throwable, messageId)
        val commands = mViewCommands
        commands.getStateStrategy(viewCommand).beforeApply(commands.mState, viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(throwable, messageId)
        }
        commands.getStateStrategy(viewCommand).afterApply(commands.mState, viewCommand)
    }

    inner class ShowErrorMessageDialog2Command(
        val throwable: Throwable,
        val messageId: Int?): ViewCommand<AddressView>("showErrorMessageDialog",
        SkipStrategy::class.java) {
        override fun apply(view: AddressView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }
}
