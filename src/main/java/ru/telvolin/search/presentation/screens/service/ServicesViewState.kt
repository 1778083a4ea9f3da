/*
 * Sits between a presenter and its attached ServicesView instances, wrapping each view call in a
 * ViewCommand and forwarding it to every view in mViews. Every method follows the same order:
 * build the command, pass it to mViewCommands.beforeApply, return early when no view is attached,
 * call each view, then mViewCommands.afterApply. Every command is built with SkipStrategy, so
 * under Moxy's rules none is kept in the command queue. A view that attaches later does not see
 * earlier calls. Each inner command's apply repeats its call on a single view.
 */
package ru.telvolin.search.presentation.screens.service

import android.util.SparseArray
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ru.telvolin.search.data.models.billing.BillingService

// Class name must match what Moxy looks up for the view state of ServicesView
class `ServicesView$$State` : MvpViewState<ServicesView>(), ServicesView {

    /**
     * The same SparseArray instance is stored in the command and passed to every attached view,
     * with no copy made here.
     */
    override fun bindServices(subscriptionsHolder: ServicesSubscriptionsHolder, billingServicesGroups: SparseArray<ArrayList<BillingService>>) {
        val command = BindServicesCommand(subscriptionsHolder, billingServicesGroups)
        // beforeApply lets the command's strategy update the queue before delivery; with
        // SkipStrategy nothing is added, so this call is not remembered.
        mViewCommands.beforeApply(command)

        // With no view attached, the method returns after beforeApply but before afterApply.
        // Because the command was skipped, the call is lost rather than deferred.
        if (hasNotView()) return

        for (view in mViews) {
            view.bindServices(subscriptionsHolder, billingServicesGroups)
        }

        // afterApply runs only when at least one view received the call and gives the strategy its
        // post-delivery step.
        mViewCommands.afterApply(command)
    }

    /**
     * screenKey and routeToError pass through unchanged; what the check does is up to each view.
     */
    override fun checkFragmentStackContain(screenKey: String, routeToError: Boolean) {
        val command = CheckFragmentStackContainCommand(screenKey, routeToError)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.checkFragmentStackContain(screenKey, routeToError)
        }

        mViewCommands.afterApply(command)
    }

    override fun hideProgressLoader() {
        val command = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.hideProgressLoader()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * This is the overload with a nullable Throwable and a nullable Int. Its command class has the
     * suffix 2 to keep it apart from the other two showErrorMessageDialog overloads in this class.
     */
    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val command = ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showErrorMessageDialog(throwable, messageId)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The four error-dialog methods that follow differ only in which view method they call, and
     * each uses a command with no arguments.
     */
    override fun showGetGlobalDataErrorDialog() {
        val command = ShowGetGlobalDataErrorDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showGetGlobalDataErrorDialog()
        }

        mViewCommands.afterApply(command)
    }

    override fun showGetSubscriptionStateErrorDialog() {
        val command = ShowGetSubscriptionStateErrorDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showGetSubscriptionStateErrorDialog()
        }

        mViewCommands.afterApply(command)
    }

    override fun showGetSubscriptionsErrorDialog() {
        val command = ShowGetSubscriptionsErrorDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showGetSubscriptionsErrorDialog()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Show and hide progress are separate skipped commands, so a view that attaches between them
     * receives neither call.
     */
    override fun showProgressLoader() {
        val command = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showProgressLoader()
        }

        mViewCommands.afterApply(command)
    }

    override fun showUpdateDataErrorDialog() {
        val command = ShowUpdateDataErrorDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showUpdateDataErrorDialog()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Keeps both nullable values so that apply can repeat the exact call, nulls included.
     */
    inner class ShowErrorMessageDialog2Command(
        val throwable: Throwable?,
        val messageId: Int?
    ) : ViewCommand<ServicesView>("showErrorMessageDialog", SkipStrategy::class.java) {

        override fun apply(view: ServicesView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    inner class HideProgressLoaderCommand : ViewCommand<ServicesView>("hideProgressLoader", SkipStrategy::class.java) {

        override fun apply(view: ServicesView) {
            view.hideProgressLoader()
        }
    }

    inner class ShowProgressLoaderCommand : ViewCommand<ServicesView>("showProgressLoader", SkipStrategy::class.java) {

        override fun apply(view: ServicesView) {
            view.showProgressLoader()
        }
    }

    inner class ShowGetGlobalDataErrorDialogCommand : ViewCommand<ServicesView>("showGetGlobalDataErrorDialog", SkipStrategy::class.java) {

        override fun apply(view: ServicesView) {
            view.showGetGlobalDataErrorDialog()
        }
    }

    inner class ShowGetSubscriptionStateErrorDialogCommand : ViewCommand<ServicesView>("showGetSubscriptionStateErrorDialog", SkipStrategy::class.java) {

        override fun apply(view: ServicesView) {
            view.showGetSubscriptionStateErrorDialog()
        }
    }

    inner class ShowGetSubscriptionsErrorDialogCommand : ViewCommand<ServicesView>("showGetSubscriptionsErrorDialog", SkipStrategy::class.java) {

        override fun apply(view: ServicesView) {
            view.showGetSubscriptionsErrorDialog()
        }
    }

    inner class ShowUpdateDataErrorDialogCommand : ViewCommand<ServicesView>("showUpdateDataErrorDialog", SkipStrategy::class.java) {

        override fun apply(view: ServicesView) {
            view.showUpdateDataErrorDialog()
        }
    }

    inner class CheckFragmentStackContainCommand(
        val screenKey: String,
        val routeToError: Boolean
    ) : ViewCommand<ServicesView>("checkFragmentStackContain", SkipStrategy::class.java) {

        override fun apply(view: ServicesView) {
            view.checkFragmentStackContain(screenKey, routeToError)
        }
    }

    /**
     * Captures the holder and the groups so that apply can re-bind a view with the data it was
     * given when the call was made.
     */
    inner class BindServicesCommand(
        val subscriptionsHolder: ServicesSubscriptionsHolder,
        val billingServicesGroups: SparseArray<ArrayList<BillingService>>
    ) : ViewCommand<ServicesView>("bindServices", SkipStrategy::class.java) {

        override fun apply(view: ServicesView) {
            view.bindServices(subscriptionsHolder, billingServicesGroups)
        }
    }

    override fun showErrorBanner(vararg texts: Any?) {
        // Inside the method, texts is an Array<out Any?>. It is stored whole in the command and
        // spread back with *, so each view receives the same separate arguments rather than a
        // single array.
        val command = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorBanner(*texts)
        mViewCommands.afterApply(command)
    }

    /**
     * The field's array type matches what a vararg parameter becomes inside the method body.
     */
    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<ServicesView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: ServicesView) = view.showErrorBanner(*texts)
    }

    /**
     * This overload takes a ready string. All three error-message commands share the
     * showErrorMessageDialog tag, so only the class and its fields tell them apart.
     */
    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<ServicesView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: ServicesView) = view.showErrorMessageDialog(message)
    }

    /**
     * This overload takes a single non-null Int and has a signature distinct from the (Throwable?,
     * Int?) overload.
     */
    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<ServicesView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: ServicesView) = view.showErrorMessageDialog(messageId)
    }

    /**
     * A network error dialog raised while no view is attached is never shown later.
     */
    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<ServicesView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: ServicesView) = view.showNetworkErrorDialog()
    }

    /**
     * Uses the same vararg handling as showErrorBanner: the array is kept in the command and
     * spread again for each view.
     */
    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<ServicesView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: ServicesView) = view.showSuccessDialog(*texts)
    }

    /**
     * refreshView carries no data, and like every other call here it is dropped when no view is
     * attached.
     */
    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<ServicesView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: ServicesView) = view.refreshView()
    }
}
