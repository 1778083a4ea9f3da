/*
 * Records and forwards PowerSaveModePresenter's view calls. Each method wraps its call in a
 * command, offers it to the command queue, delivers it to every attached view, and then reports it
 * as applied. Only update uses SingleStateStrategy, so the queue keeps just the most recent update
 * and replays it to a view that attaches later. For example, if update(true, false) is followed by
 * update(false, true), a later view receives only update(false, true), so its switch is not set
 * from that replay. Every other command uses SkipStrategy and is dropped when no view is attached.
 */
package ru.telvolin.search.presentation.screens.settings.powersavemode

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

/**
 * Сгенерированный класс.
 */
class `PowerSaveModeView$$State` : MvpViewState<PowerSaveModeView>(), PowerSaveModeView {

    /**
     * Both arguments may be null, and they are stored in the command exactly as given.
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
     * Сгенерированный класс.
     */
    inner class ShowErrorMessageDialog2Command(val throwable: Throwable?, val messageId: Int?) : ViewCommand<PowerSaveModeView>(
        "showErrorMessageDialog",
        SkipStrategy::class.java
    ) {
        override fun apply(view: PowerSaveModeView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    /**
     * With SingleStateStrategy, beforeApply drops earlier stored update commands and keeps this
     * one. It does this even when no view is attached, which is why it comes before the hasNotView
     * check.
     */
    override fun update(setupInitialConditions: Boolean, shareLocationsEnabled: Boolean) {
        val command = UpdateCommand(setupInitialConditions, shareLocationsEnabled)
        mViewCommands.beforeApply(command)
        // Without a view, the update stays in the queue and is applied when a view attaches; only
        // afterApply is skipped.
        if (hasNotView()) return
        for (view in mViews) {
            view.update(setupInitialConditions, shareLocationsEnabled)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Сгенерированный класс.
     */
    inner class UpdateCommand(val setupInitialConditions: Boolean, val shareLocationsEnabled: Boolean) : ViewCommand<PowerSaveModeView>(
        "update",
        SingleStateStrategy::class.java
    ) {
        /**
         * Replays the stored update with the flags captured at call time. A replayed initial
         * update therefore also sets the switch.
         */
        override fun apply(view: PowerSaveModeView) {
            view.update(setupInitialConditions, shareLocationsEnabled)
        }
    }

    /**
     * This and the methods below use SkipStrategy and reach only the views attached at call time.
     */
    override fun hideProgressLoader() {
        val command = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.hideProgressLoader()
        mViewCommands.afterApply(command)
    }

    inner class HideProgressLoaderCommand : ViewCommand<PowerSaveModeView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: PowerSaveModeView) = view.hideProgressLoader()
    }

    /**
     * The texts vararg is stored as an array and spread back into each view call.
     */
    override fun showErrorBanner(vararg texts: Any?) {
        val command = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorBanner(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<PowerSaveModeView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: PowerSaveModeView) = view.showErrorBanner(*texts)
    }

    /**
     * The String and Int overloads share the showErrorMessageDialog tag with the nullable
     * two-argument overload.
     */
    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<PowerSaveModeView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: PowerSaveModeView) = view.showErrorMessageDialog(message)
    }

    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<PowerSaveModeView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: PowerSaveModeView) = view.showErrorMessageDialog(messageId)
    }

    /**
     * A network error dialog requested while no view is attached is not shown later.
     */
    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<PowerSaveModeView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: PowerSaveModeView) = view.showNetworkErrorDialog()
    }

    /**
     * Showing the loader while no view is attached leaves nothing stored for a view that attaches
     * afterwards.
     */
    override fun showProgressLoader() {
        val command = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showProgressLoader()
        mViewCommands.afterApply(command)
    }

    inner class ShowProgressLoaderCommand : ViewCommand<PowerSaveModeView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: PowerSaveModeView) = view.showProgressLoader()
    }

    /**
     * Like showErrorBanner, the texts array is spread into each view call.
     */
    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<PowerSaveModeView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: PowerSaveModeView) = view.showSuccessDialog(*texts)
    }

    /**
     * refreshView goes through the queue like the others but does not replace the stored update.
     */
    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<PowerSaveModeView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: PowerSaveModeView) = view.refreshView()
    }
}
