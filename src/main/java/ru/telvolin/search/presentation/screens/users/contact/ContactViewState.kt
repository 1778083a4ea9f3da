/*
 * Turns each ContactView call into a ViewCommand, passes it through the Moxy command queue's
 * strategy, and then forwards the call to every view attached at that moment. Every method follows
 * the same order: build the command, call beforeApply, return early if no view is attached, call
 * the real views, then call afterApply. Only showData and setAvatar use AddToEndSingleStrategy, so
 * only they stay in the queue and are replayed to a view that attaches later. The other calls,
 * including the BasicView methods, use SkipStrategy and reach only the views attached when they
 * are made.
 */
package ru.telvolin.search.presentation.screens.users.contact

import android.graphics.Bitmap
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

/**
 * Состояние представления контакта.
 */
class `ContactView$$State` : MvpViewState<ContactView>(), ContactView {

    /**
     * With AddToEndSingleStrategy, beforeApply removes any earlier ShowDataCommand from the queue
     * and appends this one. For example, showData("A", …) followed by showData("B", …) while no
     * view is attached leaves only B to replay on attach.
     */
    override fun showData(phone: String, name: String?, isChild: Boolean, showParentControlOptions: Boolean) {
        val viewCommand =
            ShowDataCommand(
                phone,
                name,
                isChild,
                showParentControlOptions)
        // beforeApply runs before the view check so the command is recorded even when nothing is
        // attached. Moving it below the early return would lose the latest contact data for views
        // that attach later.
        mViewCommands.beforeApply(viewCommand)

        // Returning here also skips afterApply. For SkipStrategy commands this means a call made
        // while detached is dropped entirely.
        if (hasNotView()) {
            return
        }

        mViews.forEach {
            it.showData(phone, name, isChild, showParentControlOptions)
        }

        // afterApply comes only after every attached view has handled the call, giving the
        // strategy its second step at that point.
        mViewCommands.afterApply(viewCommand)
    }

    /**
     * A null avatar is queued and replayed like any other value, so it replaces an earlier
     * non-null avatar command rather than being ignored.
     */
    override fun setAvatar(avatar: Bitmap?) {
        val viewCommand =
            SetAvatarCommand(
                avatar)
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        mViews.forEach {
            it.setAvatar(avatar)
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * Three showErrorMessageDialog overloads exist, each with its own command class but the same
     * "showErrorMessageDialog" tag. All three use SkipStrategy, so none of them is kept for later
     * views.
     */
    override fun showErrorMessageDialog(messageId: Int) {
        val viewCommand =
            ShowErrorMessageDialogCommand(
                messageId)
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        mViews.forEach {
            it.showErrorMessageDialog(messageId)
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val viewCommand =
            ShowErrorMessageDialog2Command(
                throwable,
                messageId)
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        mViews.forEach {
            it.showErrorMessageDialog(throwable, messageId)
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun showAvatarDialog(withDelete: Boolean) {
        val viewCommand =
            ShowAvatarDialogCommand(
                withDelete)
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        mViews.forEach {
            it.showAvatarDialog(withDelete)
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * The loader show and hide calls both use SkipStrategy, so a view that attaches between them
     * gets neither call and its loader state is not restored.
     */
    override fun showProgressLoader() {
        val viewCommand = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        mViews.forEach {
            it.showProgressLoader()
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * Because run is inline, the return inside its lambda leaves hideProgressLoader itself. As in
     * the block-bodied methods, afterApply is therefore skipped when no view is attached.
     */
    override fun hideProgressLoader(): Unit =
        HideProgressLoaderCommand().run {
            mViewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }

            mViews.forEach {
                it.hideProgressLoader()
            }

            mViewCommands.afterApply(this)
        }

    override fun showCancelDialog(): Unit =
        ShowCancelDialogCommand().run {
            mViewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }

            mViews.forEach {
                it.showCancelDialog()
            }

            mViewCommands.afterApply(this)
        }

    override fun showContactLimitDialog(): Unit =
        ShowContactLimitDialogCommand().run {
            mViewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }

            mViews.forEach {
                it.showContactLimitDialog()
            }

            mViewCommands.afterApply(this)
        }

    override fun showContactAbsoluteLimitDialog(): Unit =
        ShowContactAbsoluteLimitDialogCommand().run {
            mViewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }

            mViews.forEach {
                it.showContactAbsoluteLimitDialog()
            }

            mViewCommands.afterApply(this)
        }

    override fun showAwaitSubscriptionActivatingDialog(): Unit =
        ShowAwaitSubscriptionActivatingDialogCommand().run {
            mViewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }

            mViews.forEach {
                it.showAwaitSubscriptionActivatingDialog()
            }

            mViewCommands.afterApply(this)
        }

    /**
     * The number is stored in the command and passed to each view unchanged.
     */
    override fun showUserExistErrorDialog(msisdn: String): Unit =
        ShowUserExistErrorDialogCommand(msisdn).run {
            mViewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }

            mViews.forEach {
                it.showUserExistErrorDialog(msisdn)
            }

            mViewCommands.afterApply(this)
        }

    /**
     * Every command class captures the call's arguments in fields and replays the original call in
     * apply. Each class is inner, so its instances belong to this state object.
     */
    inner class ShowErrorMessageDialog2Command(
        @JvmField val throwable: Throwable?,
        @JvmField val messageId: Int?,
    ) : ViewCommand<ContactView>(
        "showErrorMessageDialog",
        SkipStrategy::class.java
    ) {

        override fun apply(view: ContactView) {
            view.showErrorMessageDialog(throwable, messageId)
        }

    }

    inner class ShowErrorMessageDialogCommand(
        @JvmField val messageId: Int,
    ) : ViewCommand<ContactView>(
        "showErrorMessageDialog",
        SkipStrategy::class.java
    ) {

        override fun apply(view: ContactView) {
            view.showErrorMessageDialog(messageId)
        }

    }

    /**
     * Together with SetAvatarCommand, this is one of only two command types that stay in the
     * queue. Its four fields therefore live on until a newer showData replaces it, and they are
     * what a newly attached view receives.
     */
    inner class ShowDataCommand(
        @JvmField val phone: String,
        @JvmField val name: String?,
        @JvmField val isChild: Boolean,
        @JvmField val showParentControlOptions: Boolean,
    ) : ViewCommand<ContactView>(
        "showData",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: ContactView) {
            view.showData(phone, name, isChild, showParentControlOptions)
        }

    }

    /**
     * Holds on to the bitmap reference for as long as the command stays queued.
     */
    inner class SetAvatarCommand(
        @JvmField val avatar: Bitmap?,
    ) : ViewCommand<ContactView>(
        "setAvatar",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: ContactView) {
            view.setAvatar(avatar)
        }

    }

    inner class ShowAvatarDialogCommand(
        @JvmField val withDelete: Boolean,
    ) : ViewCommand<ContactView>(
        "showAvatarDialog",
        SkipStrategy::class.java
    ) {

        override fun apply(view: ContactView) {
            view.showAvatarDialog(withDelete)
        }

    }

    inner class ShowProgressLoaderCommand : ViewCommand<ContactView>(
        "showProgressLoader",
        SkipStrategy::class.java
    ) {

        override fun apply(view: ContactView) {
            view.showProgressLoader()
        }

    }

    inner class HideProgressLoaderCommand : ViewCommand<ContactView>(
        "hideProgressLoader",
        SkipStrategy::class.java
    ) {

        override fun apply(view: ContactView) {
            view.hideProgressLoader()
        }

    }

    inner class ShowCancelDialogCommand : ViewCommand<ContactView>(
        "showCancelDialog",
        SkipStrategy::class.java
    ) {

        override fun apply(view: ContactView) {
            view.showCancelDialog()
        }

    }

    inner class ShowContactLimitDialogCommand : ViewCommand<ContactView>(
        "showContactLimitDialog",
        SkipStrategy::class.java
    ) {

        override fun apply(view: ContactView) {
            view.showContactLimitDialog()
        }

    }

    inner class ShowContactAbsoluteLimitDialogCommand : ViewCommand<ContactView>(
        "showContactAbsoluteLimitDialog",
        SkipStrategy::class.java
    ) {

        override fun apply(view: ContactView) {
            view.showContactAbsoluteLimitDialog()
        }

    }

    inner class ShowAwaitSubscriptionActivatingDialogCommand : ViewCommand<ContactView>(
        "showAwaitSubscriptionActivatingDialog",
        SkipStrategy::class.java
    ) {

        override fun apply(view: ContactView) {
            view.showAwaitSubscriptionActivatingDialog()
        }

    }

    /**
     * apply repeats the error dialog for the one stored number.
     */
    inner class ShowUserExistErrorDialogCommand(
        @JvmField val msisdn: String,
    ) : ViewCommand<ContactView>(
        "showUserExistErrorDialog",
        SkipStrategy::class.java
    ) {

        override fun apply(view: ContactView) {
            view.showUserExistErrorDialog(msisdn)
        }

    }

    /**
     * The vararg array is stored in the command and spread back with * when forwarded. Each view
     * therefore receives the same values as separate arguments, not a single nested array.
     */
    override fun showErrorBanner(vararg texts: Any?) {
        val command = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorBanner(*texts)
        mViewCommands.afterApply(command)
    }

    /**
     * apply spreads the stored array again, so replaying it produces the same argument list as the
     * original call.
     */
    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<ContactView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: ContactView) = view.showErrorBanner(*texts)
    }

    /**
     * This String overload has its own command class but shares the dialog tag with the other two
     * overloads.
     */
    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialog1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val message: String) : ViewCommand<ContactView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: ContactView) = view.showErrorMessageDialog(message)
    }

    /**
     * A network error shown while no view is attached is lost, because SkipStrategy keeps nothing.
     */
    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<ContactView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: ContactView) = view.showNetworkErrorDialog()
    }

    /**
     * Success texts follow the same capture-and-spread path as showErrorBanner.
     */
    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<ContactView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: ContactView) = view.showSuccessDialog(*texts)
    }

    /**
     * A refresh reaches only the views attached now. A view that attaches later is rebuilt only
     * from the queued showData and setAvatar commands.
     */
    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    /**
     * apply re-invokes refreshView with no arguments, so the command carries no state of its own.
     */
    inner class RefreshViewCommand : ViewCommand<ContactView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: ContactView) = view.refreshView()
    }
}
