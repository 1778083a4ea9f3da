/*
 * Sits between ServiceConnectedPresenter and any attached ServiceConnectedView, recording each
 * view call as a command and forwarding it to the views currently attached. Every override follows
 * one order: build a command, let mViewCommands.beforeApply place it in the queue according to its
 * strategy, return early if no view is attached, call the method on every attached view, then call
 * afterApply so the strategy can drop the command once it has run. Commands left in the queue are
 * applied by Moxy when a view attaches, so calls made while the fragment was away still reach it.
 */
package ru.telvolin.search.presentation.screens.service.serviceconnected

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.models.subscription.Subscription

class ServiceConnectedViewState : MvpViewState<ServiceConnectedView>(), ServiceConnectedView {

    override fun bindGeneralBillingService(general: Subscription, billingService: BillingService?) {
        val command = BindGeneralBillingServiceCommand(
            general,
            billingService
        )
        // beforeApply runs even when no view is attached; under OneExecutionStateStrategy the
        // command then stays queued until a view attaches and receives it.
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (controller: ServiceConnectedView in mViews) {
            controller.bindGeneralBillingService(
                general,
                billingService
            )
        }
        // afterApply removes a OneExecutionStateStrategy command at this point, so a later
        // reattach does not bind the same data a second time.
        mViewCommands.afterApply(command)
    }

    override fun bindLightBillingService(light: Subscription) {
        // The light subscription is captured in the command, so a queued replay uses exactly the
        // value passed here.
        val command = BindLightBillingServiceCommand(
            light
        )
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (controller: ServiceConnectedView in mViews) {
            controller.bindLightBillingService(
                light
            )
        }
        mViewCommands.afterApply(command)
    }

    override fun bindWrongSubscriptionsResult(billingService: BillingService?) {
        // A null billing service is stored and forwarded unchanged; the view decides how to show
        // it.
        val command = BindWrongSubscriptionsResultCommand(
            billingService
        )
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (controller: ServiceConnectedView in mViews) {
            controller.bindWrongSubscriptionsResult(
                billingService
            )
        }
        mViewCommands.afterApply(command)
    }

    override fun showErrorMessageDialog(throwable: Throwable?, errorMessageRes: Int?) {
        // Both parameters may be null and are passed unchanged to each view. The command uses
        // SkipStrategy, which the queue does not keep, so a call made with no view attached is
        // lost.
        val command = ShowErrorMessageDialog2Command(
            throwable,
            errorMessageRes
        )
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (controller: ServiceConnectedView in mViews) {
            controller.showErrorMessageDialog(
                throwable,
                errorMessageRes
            )
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Keeps the arguments so the call can be replayed on a view that attaches later; the string is
     * the command's tag and the class is its strategy.
     */
    inner class BindGeneralBillingServiceCommand constructor(
        val general: Subscription,
        val billingService: BillingService?
    ) : ViewCommand<ServiceConnectedView>(
        "bindGeneralBillingService", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(controller: ServiceConnectedView) {
            controller.bindGeneralBillingService(general, billingService)
        }
    }

    inner class BindLightBillingServiceCommand constructor(
        val light: Subscription
    ) : ViewCommand<ServiceConnectedView>(
        "bindLightBillingService", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(controller: ServiceConnectedView) {
            controller.bindLightBillingService(light)
        }
    }

    inner class BindWrongSubscriptionsResultCommand constructor(
        val billingService: BillingService?
    ) : ViewCommand<ServiceConnectedView>(
        "bindWrongSubscriptionsResult", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(controller: ServiceConnectedView) {
            controller.bindWrongSubscriptionsResult(billingService)
        }
    }

    /**
     * Three commands share the showErrorMessageDialog tag, one per overload; this one carries the
     * nullable throwable and the nullable message resource.
     */
    inner class ShowErrorMessageDialog2Command constructor(
        val throwable: Throwable?,
        val messageId: Int?
    ) : ViewCommand<ServiceConnectedView>(
        "showErrorMessageDialog", SkipStrategy::class.java
    ) {
        override fun apply(controller: ServiceConnectedView) {
            controller.showErrorMessageDialog(throwable, messageId)
        }
    }

    /**
     * Loader commands use SkipStrategy: nothing is queued, so showing or hiding the loader while
     * no view is attached has no later effect.
     */
    override fun hideProgressLoader() {
        val command = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.hideProgressLoader()
        mViewCommands.afterApply(command)
    }

    inner class HideProgressLoaderCommand : ViewCommand<ServiceConnectedView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: ServiceConnectedView) = view.hideProgressLoader()
    }

    override fun showProgressLoader() {
        val command = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showProgressLoader()
        mViewCommands.afterApply(command)
    }

    inner class ShowProgressLoaderCommand : ViewCommand<ServiceConnectedView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: ServiceConnectedView) = view.showProgressLoader()
    }

    override fun showErrorBanner(vararg texts: Any?) {
        // The vararg array is stored as it is and spread back into each view call, so views
        // receive the same arguments in the same order.
        val command = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorBanner(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<ServiceConnectedView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: ServiceConnectedView) = view.showErrorBanner(*texts)
    }

    /**
     * Kotlin overload resolution picks this variant for a String and the next one for an Int; both
     * are skipped when no view is attached.
     */
    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<ServiceConnectedView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: ServiceConnectedView) = view.showErrorMessageDialog(message)
    }

    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<ServiceConnectedView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: ServiceConnectedView) = view.showErrorMessageDialog(messageId)
    }

    /**
     * Like the other SkipStrategy commands, a network error raised while the fragment is detached
     * is never shown.
     */
    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<ServiceConnectedView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: ServiceConnectedView) = view.showNetworkErrorDialog()
    }

    /**
     * The texts array is kept in the command and spread into each view call, exactly as
     * showErrorBanner does.
     */
    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<ServiceConnectedView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: ServiceConnectedView) = view.showSuccessDialog(*texts)
    }

    /**
     * The refresh reaches only views attached at the moment of the call, because SkipStrategy
     * keeps nothing for replay.
     */
    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<ServiceConnectedView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: ServiceConnectedView) = view.refreshView()
    }
}
