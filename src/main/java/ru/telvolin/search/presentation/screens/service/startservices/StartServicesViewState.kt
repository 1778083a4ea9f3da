/*
 * Connects the start-services screen contract to the Moxy view state: each view call is wrapped in
 * a ViewCommand, offered to the command queue, and then passed on to every attached view. All
 * commands here use SkipStrategy, so the queue stores none of them, and a call made while no view
 * is attached is dropped rather than replayed later. Each override follows the same order: build
 * the command, call beforeApply, stop if there is no view, call each view in mViews, then call
 * afterApply. The inner command classes hold the call's arguments so apply can repeat the exact
 * call on a given view.
 */
package ru.telvolin.search.presentation.screens.service.startservices

import android.util.SparseArray

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

import java.util.ArrayList

import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.models.devices.DeviceType

/**
 * Implements StartServicesView itself, so the presenter can call this object as if it were the
 * view; mViews (the attached views) and mViewCommands (the queue) are inherited from MvpViewState.
 */
class `StartServicesView$$State` : MvpViewState<StartServicesView>(), StartServicesView {

    /**
     * Отобразить подключенные к аккаунту устройства
     */
    override fun bindDevices(deviceTypes: ArrayList<DeviceType>) {
        // The command is built before the view check because beforeApply must see every call,
        // whether or not a view is attached.
        val command = BindDevicesCommand(deviceTypes)
        mViewCommands.beforeApply(command)

        // Returning here also skips afterApply, so with no view attached the call leaves nothing
        // behind for a view that attaches later.
        if (hasNotView()) return
        // Each attached view gets the same list instance, so a change one view makes to it is seen
        // by the others.
        mViews.forEach { it.bindDevices(deviceTypes) }

        // Runs only after all views have been called; SkipStrategy does nothing at this step, but
        // a storing strategy would use it to keep or drop the command.
        mViewCommands.afterApply(command)
    }

    /**
     * Отобразить список услуг
     */
    override fun bindServices(billingServicesGroups: SparseArray<ArrayList<BillingService>>) {
        val command = BindServicesCommand(billingServicesGroups)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        // The SparseArray of integer keys to service lists is passed to each view unchanged.
        mViews.forEach { it.bindServices(billingServicesGroups) }

        mViewCommands.afterApply(command)
    }

    /**
     * Спрятать анимацию загрузки
     */
    override fun hideProgressLoader() {
        val command = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        mViews.forEach { it.hideProgressLoader() }

        mViewCommands.afterApply(command)
    }

    /**
     * Показать диалог для активации подписки
     */
    override fun showActivateSubscriptionDialog(billingService: BillingService) {
        val command = ShowActivateSubscriptionDialogCommand(billingService)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        mViews.forEach { it.showActivateSubscriptionDialog(billingService) }

        mViewCommands.afterApply(command)
    }

    /**
     * Показать диалог ошибки
     */
    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        // Named with a 2 to keep it apart from the commands of the String and Int overloads below;
        // both arguments may be null and are passed on as they are.
        val command = ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        mViews.forEach { it.showErrorMessageDialog(throwable, messageId) }

        mViewCommands.afterApply(command)
    }

    /**
     * Показать диалог об ошибке получения глобальных данных
     */
    override fun showGetGlobalDataErrorDialog() {
        val command = ShowGetGlobalDataErrorDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        mViews.forEach { it.showGetGlobalDataErrorDialog() }

        mViewCommands.afterApply(command)
    }

    /**
     * Показать диалог об ошибке получения статуса подписки
     */
    override fun showGetSubscriptionStateErrorDialog() {
        val command = ShowGetSubscriptionStateErrorDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        mViews.forEach { it.showGetSubscriptionStateErrorDialog() }

        mViewCommands.afterApply(command)
    }

    /**
     * Показать диалог об ошибке получения подписок
     */
    override fun showGetSubscriptionsErrorDialog() {
        val command = ShowGetSubscriptionsErrorDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        mViews.forEach { it.showGetSubscriptionsErrorDialog() }

        mViewCommands.afterApply(command)
    }

    /**
     * Показать анимацию загрузки
     */
    override fun showProgressLoader() {
        val command = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        mViews.forEach { it.showProgressLoader() }

        mViewCommands.afterApply(command)
    }

    /**
     * Показать диалог об ошибке обновления данных
     */
    override fun showUpdateDataErrorDialog() {
        val command = ShowUpdateDataErrorDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        mViews.forEach { it.showUpdateDataErrorDialog() }

        mViewCommands.afterApply(command)
    }

    /**
     * Подписка подключена
     */
    override fun subscriptionActivated(billingServiceId: String, screenKey: String, routeToError: Boolean) {
        // All three arguments are captured so apply can repeat the exact call; routeToError is not
        // read here, only passed through.
        val command = SubscriptionActivatedCommand(billingServiceId, screenKey, routeToError)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        mViews.forEach { it.subscriptionActivated(billingServiceId, screenKey, routeToError) }

        mViewCommands.afterApply(command)
    }

    /**
     * Inner, so each command holds a reference to this state object; the string is the tag that
     * identifies the command in Moxy's queue.
     */
    inner class BindDevicesCommand(
        val deviceTypes: ArrayList<DeviceType>
    ) : ViewCommand<StartServicesView>("bindDevices", SkipStrategy::class.java) {
        override fun apply(view: StartServicesView) = view.bindDevices(deviceTypes)
    }

    inner class BindServicesCommand(
        val billingServicesGroups: SparseArray<ArrayList<BillingService>>
    ) : ViewCommand<StartServicesView>("bindServices", SkipStrategy::class.java) {
        override fun apply(view: StartServicesView) = view.bindServices(billingServicesGroups)
    }

    inner class HideProgressLoaderCommand : ViewCommand<StartServicesView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: StartServicesView) = view.hideProgressLoader()
    }

    inner class ShowActivateSubscriptionDialogCommand(
        val billingService: BillingService
    ) : ViewCommand<StartServicesView>("showActivateSubscriptionDialog", SkipStrategy::class.java) {
        override fun apply(view: StartServicesView) = view.showActivateSubscriptionDialog(billingService)
    }

    /**
     * Shares the tag showErrorMessageDialog with ShowErrorMessageDialogCommand and
     * ShowErrorMessageDialog1Command, so a tag-based strategy would treat all three as one
     * command.
     */
    inner class ShowErrorMessageDialog2Command(
        val throwable: Throwable?, val messageId: Int?
    ) : ViewCommand<StartServicesView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: StartServicesView) = view.showErrorMessageDialog(throwable, messageId)
    }

    inner class ShowGetGlobalDataErrorDialogCommand : ViewCommand<StartServicesView>("showGetGlobalDataErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: StartServicesView) = view.showGetGlobalDataErrorDialog()
    }

    inner class ShowGetSubscriptionStateErrorDialogCommand : ViewCommand<StartServicesView>("showGetSubscriptionStateErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: StartServicesView) = view.showGetSubscriptionStateErrorDialog()
    }

    inner class ShowGetSubscriptionsErrorDialogCommand : ViewCommand<StartServicesView>("showGetSubscriptionsErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: StartServicesView) = view.showGetSubscriptionsErrorDialog()
    }

    inner class ShowProgressLoaderCommand : ViewCommand<StartServicesView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: StartServicesView) = view.showProgressLoader()
    }

    inner class ShowUpdateDataErrorDialogCommand : ViewCommand<StartServicesView>("showUpdateDataErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: StartServicesView) = view.showUpdateDataErrorDialog()
    }

    inner class SubscriptionActivatedCommand(
        val billingServiceId: String, val screenKey: String, val routeToError: Boolean
    ) : ViewCommand<StartServicesView>("subscriptionActivated", SkipStrategy::class.java) {
        override fun apply(view: StartServicesView) = view.subscriptionActivated(billingServiceId, screenKey, routeToError)
    }

    /**
     * The vararg arrives as an array, and the command stores that array; it is spread back into
     * varargs for each view.
     */
    override fun showErrorBanner(vararg texts: Any?) {
        val command = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorBanner(*texts)
        mViewCommands.afterApply(command)
    }

    /**
     * Spreading with * on each apply hands the view a new copy of the stored array, so a view
     * cannot change what a later apply would pass.
     */
    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<StartServicesView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: StartServicesView) = view.showErrorBanner(*texts)
    }

    /**
     * Plain-text overload; its command stores the non-null message.
     */
    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<StartServicesView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: StartServicesView) = view.showErrorMessageDialog(message)
    }

    /**
     * Overload for a bare Int; unlike ShowErrorMessageDialog2Command, its stored id cannot be
     * null.
     */
    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<StartServicesView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: StartServicesView) = view.showErrorMessageDialog(messageId)
    }

    /**
     * Takes no arguments, so every command instance is the same; repeated calls are not merged,
     * and each one goes straight to the attached views.
     */
    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<StartServicesView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: StartServicesView) = view.showNetworkErrorDialog()
    }

    /**
     * Same steps as showErrorBanner: the vararg array is stored in the command and spread again
     * for each view.
     */
    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<StartServicesView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: StartServicesView) = view.showSuccessDialog(*texts)
    }

    /**
     * Because of SkipStrategy, a refresh requested while no view is attached is not run when a
     * view attaches.
     */
    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<StartServicesView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: StartServicesView) = view.refreshView()
    }
}
