package ru.telvolin.search.presentation.screens.geozones

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

open class `GeozonesView$$State` : MvpViewState<GeozonesView>(), GeozonesView {

    override fun hideProgressLoader() {
        val command: ViewCommand<GeozonesView> = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideProgressLoader()
        }

        mViewCommands.afterApply(command)
    }

    override fun refreshView() {
        val command: ViewCommand<GeozonesView> = RefreshViewCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.refreshView()
        }

        mViewCommands.afterApply(command)
    }

    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val command: ViewCommand<GeozonesView> = ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(throwable, messageId)
        }

        mViewCommands.afterApply(command)
    }

    override fun showSuccessDialog(vararg successArgs: Any?) {
        val command: ViewCommand<GeozonesView> = ShowSuccessDialogCommand(successArgs)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showSuccessDialog(*successArgs)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog2Command constructor(
        val throwable: Throwable?, val messageId: Int?
    ) : ViewCommand<GeozonesView>("showErrorMessageDialog", SkipStrategy::class.java) {

        override fun apply(view: GeozonesView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    inner class RefreshViewCommand
        : ViewCommand<GeozonesView>("refreshView", SkipStrategy::class.java) {

        override fun apply(view: GeozonesView) {
            view.refreshView()
        }
    }

    inner class ShowSuccessDialogCommand constructor(

        val successArgs: Array<out Any?>

    ) : ViewCommand<GeozonesView>("showSuccessDialog", SkipStrategy::class.java) {

        override fun apply(view: GeozonesView) {
            view.showSuccessDialog(*successArgs)
        }
    }

    inner class HideProgressLoaderCommand
        : ViewCommand<GeozonesView>("hideProgressLoader", SkipStrategy::class.java) {

        override fun apply(view: GeozonesView) {
            view.hideProgressLoader()
        }
    }
}
