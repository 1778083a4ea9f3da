package ru.telvolin.search.presentation.screens.service.familyinvite

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

/**
 * A state to preserve screen view for [FamilyInvitePresenter] presenter.
 */
class FamilyInviteViewState : MvpViewState<FamilyInviteView>(), FamilyInviteView {

    /**
     * Events commands
     */
    override fun hideProgressLoader() {
        val command = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideProgressLoader()
        }

        mViewCommands.afterApply(command)
    }

    override fun showBillingService() {
        val command = ShowBillingServiceCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showBillingService()
        }

        mViewCommands.afterApply(command)
    }

    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val command = ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(throwable, messageId)
        }

        mViewCommands.afterApply(command)
    }

    override fun showProgressLoader() {
        val command = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showProgressLoader()
        }

        mViewCommands.afterApply(command)
    }


    /**
     * Events commands
     */
    inner class HideProgressLoaderCommand
        : ViewCommand<FamilyInviteView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: FamilyInviteView) {
            view.hideProgressLoader()
        }
    }

    inner class ShowBillingServiceCommand
        : ViewCommand<FamilyInviteView>("showBillingService", SkipStrategy::class.java) {
        override fun apply(view: FamilyInviteView) {
            view.showBillingService()
        }
    }

    inner class ShowErrorMessageDialog2Command(val throwable: Throwable?, val messageId: Int?)
        : ViewCommand<FamilyInviteView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: FamilyInviteView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    inner class ShowProgressLoaderCommand
        : ViewCommand<FamilyInviteView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: FamilyInviteView) {
            view.showProgressLoader()
        }
    }
}
