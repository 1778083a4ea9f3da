package ru.telvolin.search.presentation.screens.service.familyaccess.active

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ru.telvolin.search.data.models.billing.BillingService

class `FamilyAccessActiveView$$State` : MvpViewState<FamilyAccessActiveView>(), FamilyAccessActiveView {

    override fun bindSharingService(sharingBs: BillingService?, canActivateSharing: Boolean) {
        val command = BindSharingServiceCommand(sharingBs, canActivateSharing)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.bindSharingService(sharingBs, canActivateSharing)
        mViewCommands.afterApply(command)
    }

    inner class BindSharingServiceCommand(val sharingBs: BillingService?, val canActivateSharing: Boolean) : ViewCommand<FamilyAccessActiveView>("bindSharingService", SkipStrategy::class.java) {
        override fun apply(view: FamilyAccessActiveView) = view.bindSharingService(sharingBs, canActivateSharing)
    }

    override fun showUpdateDataErrorDialog() {
        val command = ShowUpdateDataErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showUpdateDataErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowUpdateDataErrorDialogCommand : ViewCommand<FamilyAccessActiveView>("showUpdateDataErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: FamilyAccessActiveView) = view.showUpdateDataErrorDialog()
    }

    override fun hideProgressLoader() {
        val command = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.hideProgressLoader()
        mViewCommands.afterApply(command)
    }

    inner class HideProgressLoaderCommand : ViewCommand<FamilyAccessActiveView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: FamilyAccessActiveView) = view.hideProgressLoader()
    }

    override fun showProgressLoader() {
        val command = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showProgressLoader()
        mViewCommands.afterApply(command)
    }

    inner class ShowProgressLoaderCommand : ViewCommand<FamilyAccessActiveView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: FamilyAccessActiveView) = view.showProgressLoader()
    }

    override fun showErrorBanner(vararg texts: Any?) {
        val command = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorBanner(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<FamilyAccessActiveView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: FamilyAccessActiveView) = view.showErrorBanner(*texts)
    }

    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<FamilyAccessActiveView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: FamilyAccessActiveView) = view.showErrorMessageDialog(message)
    }

    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<FamilyAccessActiveView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: FamilyAccessActiveView) = view.showErrorMessageDialog(messageId)
    }

    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val command = ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(throwable, messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog2Command(val throwable: Throwable?, val messageId: Int?) : ViewCommand<FamilyAccessActiveView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: FamilyAccessActiveView) = view.showErrorMessageDialog(throwable, messageId)
    }

    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<FamilyAccessActiveView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: FamilyAccessActiveView) = view.showNetworkErrorDialog()
    }

    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<FamilyAccessActiveView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: FamilyAccessActiveView) = view.showSuccessDialog(*texts)
    }

    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<FamilyAccessActiveView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: FamilyAccessActiveView) = view.refreshView()
    }
}
