/*
 * Stands between the addresses presenter and its views. Each call wraps its arguments in a
 * command, records the command in mViewCommands according to its strategy, and then forwards the
 * call to every attached view. Recorded commands let a view attached later catch up on what it
 * missed.
 */
package ru.telvolin.search.presentation.screens.addresses

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ru.telvolin.search.data.models.poi.Poi

class `AddressesView$$State`: MvpViewState<AddressesView>(), AddressesView {

    override fun deletePoiFromAdapter(poi: Poi?) {
        val command = DeletePoiFromAdapterCommand(poi)
        // The command is recorded before the view check, so the deletion is still replayed to a
        // view that attaches later, even though the method stops here when no view is attached.
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (viewState in mViews) {
            viewState.deletePoiFromAdapter(poi)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Inherited from BasicView. Under SkipStrategy the command is not kept, so an error raised
     * while no view is attached is lost.
     */
    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val command = ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (viewState in mViews) {
            viewState.showErrorMessageDialog(throwable, messageId)
        }
        mViewCommands.afterApply(command)
    }

    override fun showRemoveDialog(throwable: Throwable?) {
        val command = ShowRemoveDialogCommand(throwable)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (viewState in mViews) {
            viewState.showRemoveDialog(throwable)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog2Command(throwable: Throwable?, messageId: Int?) : ViewCommand<AddressesView>("showErrorMessageDialog", SkipStrategy::class.java) {

        val throwable: Throwable?
        val messageId: Int?

        init {
            this.throwable = throwable
            this.messageId = messageId
        }

        override fun apply(view: AddressesView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    /**
     * AddToEndSingleStrategy keeps a single command of this kind and replaces the earlier one, so
     * a reattached view replays only the most recent deletion.
     */
    inner class DeletePoiFromAdapterCommand(address: Poi?) : ViewCommand<AddressesView>("deletePoiFromAdapter", AddToEndSingleStrategy::class.java) {

        val address: Poi?

        init {
            this.address = address
        }

        override fun apply(view: AddressesView) {
            view.deletePoiFromAdapter(address)
        }
    }

    /**
     * Under SkipStrategy the removal result is not kept, so a reattached view does not show the
     * dialog again: null after a success, or the failure's throwable.
     */
    inner class ShowRemoveDialogCommand(throwable: Throwable?) : ViewCommand<AddressesView>("showRemoveDialog", SkipStrategy::class.java) {

        val throwable: Throwable?

        init {
            this.throwable = throwable
        }

        override fun apply(view: AddressesView) {
            view.showRemoveDialog(throwable)
        }
    }

    override fun hideProgressLoader() {
        val command: ViewCommand<AddressesView> = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideProgressLoader()
        }

        mViewCommands.afterApply(command)
    }

    inner class HideProgressLoaderCommand : ViewCommand<AddressesView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: AddressesView) {
            view.hideProgressLoader()
        }
    }

    override fun showErrorBanner(vararg texts: Any?) {
        val command: ViewCommand<AddressesView> = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorBanner(*texts)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<AddressesView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: AddressesView) {
            view.showErrorBanner(*texts)
        }
    }

    override fun showErrorMessageDialog(message: String) {
        val command: ViewCommand<AddressesView> = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<AddressesView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: AddressesView) {
            view.showErrorMessageDialog(message)
        }
    }

    override fun showErrorMessageDialog(messageId: Int) {
        val command: ViewCommand<AddressesView> = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(messageId)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<AddressesView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: AddressesView) {
            view.showErrorMessageDialog(messageId)
        }
    }

    override fun showNetworkErrorDialog() {
        val command: ViewCommand<AddressesView> = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showNetworkErrorDialog()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<AddressesView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: AddressesView) {
            view.showNetworkErrorDialog()
        }
    }

    override fun showProgressLoader() {
        val command: ViewCommand<AddressesView> = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showProgressLoader()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowProgressLoaderCommand : ViewCommand<AddressesView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: AddressesView) {
            view.showProgressLoader()
        }
    }

    override fun showSuccessDialog(vararg texts: Any?) {
        val command: ViewCommand<AddressesView> = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showSuccessDialog(*texts)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<AddressesView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: AddressesView) {
            view.showSuccessDialog(*texts)
        }
    }

    override fun refreshView() {
        val command: ViewCommand<AddressesView> = RefreshViewCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.refreshView()
        }

        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<AddressesView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: AddressesView) {
            view.refreshView()
        }
    }
}
