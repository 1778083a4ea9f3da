package ru.telvolin.search.presentation.screens.pin

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `PinView$$State` : MvpViewState<PinView>(), PinView {

    override fun isProgressLoaderShow(isShow: Boolean) {
        val command = IsProgressLoaderShowCommand(isShow)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view ->
            view.isProgressLoaderShow(isShow)
        }
        mViewCommands.afterApply(command)
    }

    inner class IsProgressLoaderShowCommand(val show: Boolean) :
            ViewCommand<PinView>("isProgressLoaderShow", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PinView?) {
            view!!.isProgressLoaderShow(show)
        }
    }

    override fun showErrorMessageDialog(e: Throwable, messageId: Int?) {
        val command = ShowErrorMessageDialog2Command(e, messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view ->
            view.showErrorMessageDialog(e, messageId)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog2Command(val throwable: Throwable, val messageId: Int?) :
            ViewCommand<PinView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: PinView?) {
            view!!.showErrorMessageDialog(throwable,messageId)
        }
    }

}
