/*
 * Buffers every ProfileView call from the presenter so that views attached later, or attached
 * again, still receive what each call's strategy lets them keep. Each override wraps its arguments
 * in a ViewCommand and hands it to mViewCommands.beforeApply. Then, if at least one view is
 * attached, it calls the same method on each view in mViews and finally calls afterApply. Commands
 * with OneExecutionStateStrategy stay queued until a view has run them once. Commands with
 * SkipStrategy are never queued, so such a call made with no view attached is lost. Each command's
 * apply method replays its stored arguments on one view.
 */
package ru.telvolin.search.presentation.screens.settings.profile

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.models.subscription.Subscription

/**
 * Implements ProfileView itself so the presenter can call this object as if it were the screen;
 * mViews and mViewCommands are inherited from MvpViewState.
 */
class `ProfileView$$State` : MvpViewState<ProfileView>(), ProfileView {
    /**
     * Holds the four bindPerson arguments so the same values can be replayed to a view that
     * attaches after the call.
     */
    inner class BindPersonCommand(val avatar: String?,
                                  val ownerName: String?,
                                  val ownerMsisdn: String?,
                                  val watchersCount: Int)
        : ViewCommand<ProfileView>("bindPerson", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileView) {
            mvpView.bindPerson(avatar, ownerName, ownerMsisdn, watchersCount)
        }
    }

    override fun bindPerson(avatar: String?, ownerName: String?, ownerMsisdn: String?, watchersCount: Int) {
        val command = BindPersonCommand(avatar, ownerName, ownerMsisdn, watchersCount)
        // beforeApply runs before the hasNotView check because under OneExecutionStateStrategy
        // this is what queues the command; for example, bindPerson(null, null, null, 0) called
        // while detached is kept and applied on the next attach.
        mViewCommands.beforeApply(command)
        // Returning here skips afterApply, so the queued command is not removed and stays pending
        // for replay.
        if (hasNotView()) return
        mViews.forEach { it.bindPerson(avatar, ownerName, ownerMsisdn, watchersCount) }
        // afterApply lets the strategy drop the command now that the attached views have run it,
        // so it is not replayed on the next attach.
        mViewCommands.afterApply(command)
    }

    /**
     * Carries no arguments; only the fact that the prompt was requested is queued.
     */
    inner class ShowHaveToLogoutDialogCommand
        : ViewCommand<ProfileView>("showHaveToLogoutDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileView) {
            mvpView.showHaveToLogoutDialog()
        }
    }

    override fun showHaveToLogoutDialog() {
        val command = ShowHaveToLogoutDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showHaveToLogoutDialog() }
        mViewCommands.afterApply(command)
    }

    /**
     * With SkipStrategy, beforeApply and afterApply leave the queue unchanged, so a loader request
     * made while no view is attached is dropped rather than shown later.
     */
    inner class ShowProgressLoaderCommand
        : ViewCommand<ProfileView>("showProgressLoader", SkipStrategy::class.java) {

        override fun apply(mvpView: ProfileView) {
            mvpView.showProgressLoader()
        }
    }
    override fun showProgressLoader() {
        val command = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        // For skip commands this early return loses the call entirely, since nothing was queued.
        if (hasNotView()) return
        mViews.forEach { it.showProgressLoader() }
        mViewCommands.afterApply(command)
    }

    /**
     * Uses SkipStrategy like the show command, so a hide issued with no view attached is not
     * delivered later either.
     */
    inner class HideProgressLoaderCommand
        : ViewCommand<ProfileView>("hideProgressLoader", SkipStrategy::class.java) {

        override fun apply(mvpView: ProfileView) {
            mvpView.hideProgressLoader()
        }
    }
    override fun hideProgressLoader() {
        val command = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.hideProgressLoader() }
        mViewCommands.afterApply(command)
    }

    /**
     * One of three command classes for the showErrorMessageDialog overloads, all sharing that tag;
     * this one carries a nullable throwable and a nullable message id and passes both through
     * unchanged.
     */
    inner class ShowErrorMessageDialog2Command(val throwable: Throwable?, val messageId: Int?)
        : ViewCommand<ProfileView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(mvpView: ProfileView) {
            mvpView.showErrorMessageDialog(throwable, messageId)
        }
    }

    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val command = ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showErrorMessageDialog(throwable, messageId) }
        mViewCommands.afterApply(command)
    }

    /**
     * Subscription setters share one pattern: each call creates a new command, so two calls made
     * while detached are both queued and replayed once each, in call order, on the next attach.
     */
    inner class SetSafeChildhoodSubscriptionCommand(val safeChildhood: Subscription)
        : ViewCommand<ProfileView>("setSafeChildhoodSubscription", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileView) {
            mvpView.setSafeChildhoodSubscription(safeChildhood)
        }
    }
    override fun setSafeChildhoodSubscription(safeChildhood: Subscription) {
        val command = SetSafeChildhoodSubscriptionCommand(safeChildhood)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.setSafeChildhoodSubscription(safeChildhood) }
        mViewCommands.afterApply(command)
    }

    inner class SetMigrationSubscriptionCommand(val migration: Subscription)
        : ViewCommand<ProfileView>("setMigrationSubscription", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileView) {
            mvpView.setMigrationSubscription(migration)
        }
    }
    override fun setMigrationSubscription(migration: Subscription) {
        val command = SetMigrationSubscriptionCommand(migration)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.setMigrationSubscription(migration) }
        mViewCommands.afterApply(command)
    }

    inner class SetDependantSubscriptionCommand(val dependant: Subscription)
        : ViewCommand<ProfileView>("setDependantSubscription", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileView) {
            mvpView.setDependantSubscription(dependant)
        }
    }
    override fun setDependantSubscription(dependant: Subscription) {
        val command = SetDependantSubscriptionCommand(dependant)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.setDependantSubscription(dependant) }
        mViewCommands.afterApply(command)
    }

    /**
     * Only general is non-null; generalBS, deferred and deferredBS may be null and are stored and
     * forwarded as given.
     */
    inner class SetGeneralSubscriptionCommand(val general: Subscription,
                                              val generalBS: BillingService?,
                                              val deferred: Subscription?,
                                              val deferredBS: BillingService?)
        : ViewCommand<ProfileView>("setGeneralSubscription", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileView) {
            mvpView.setGeneralSubscription(general, generalBS, deferred, deferredBS)
        }
    }
    override fun setGeneralSubscription(general: Subscription,
                                        generalBS: BillingService?,
                                        deferred: Subscription?,
                                        deferredBS: BillingService?) {
        val command = SetGeneralSubscriptionCommand(general, generalBS, deferred, deferredBS)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        // Every attached view receives the same four references, and none are checked for null
        // here.
        mViews.forEach { it.setGeneralSubscription(general, generalBS, deferred, deferredBS) }
        mViewCommands.afterApply(command)
    }

    inner class SetLightSubscriptionCommand(val light: Subscription)
        : ViewCommand<ProfileView>("setLightSubscription", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileView) {
            mvpView.setLightSubscription(light)
        }
    }
    override fun setLightSubscription(light: Subscription) {
        val command = SetLightSubscriptionCommand(light)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.setLightSubscription(light) }
        mViewCommands.afterApply(command)
    }

    /**
     * The vararg arrives as an Array<out Any?> and is stored as one; the spread operator turns it
     * back into separate arguments for each view.
     */
    override fun showErrorBanner(vararg texts: Any?) {
        val command = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorBanner(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<ProfileView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: ProfileView) = view.showErrorBanner(*texts)
    }

    /**
     * String variant of the error dialog; its SkipStrategy command is dropped if no view is
     * attached.
     */
    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<ProfileView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: ProfileView) = view.showErrorMessageDialog(message)
    }

    /**
     * The Int overload has its own command class, ShowErrorMessageDialog1Command, so it stays
     * distinct from the String and nullable-pair variants.
     */
    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<ProfileView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: ProfileView) = view.showErrorMessageDialog(messageId)
    }

    /**
     * Takes no arguments and, under SkipStrategy, reaches only the views attached at the moment of
     * the call.
     */
    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<ProfileView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: ProfileView) = view.showNetworkErrorDialog()
    }

    /**
     * As in showErrorBanner, texts are kept as the vararg array and spread again for each view; a
     * call with no arguments passes an empty array.
     */
    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<ProfileView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: ProfileView) = view.showSuccessDialog(*texts)
    }

    /**
     * refreshView is skip-only too, so a refresh requested while detached does not happen when a
     * view attaches later.
     */
    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<ProfileView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: ProfileView) = view.refreshView()
    }
}
