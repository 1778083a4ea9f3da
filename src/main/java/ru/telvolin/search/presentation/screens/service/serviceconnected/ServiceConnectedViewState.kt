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
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (controller: ServiceConnectedView in mViews) {
            controller.bindGeneralBillingService(
                general,
                billingService
            )
        }
        mViewCommands.afterApply(command)
    }

    override fun bindLightBillingService(light: Subscription) {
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
}
