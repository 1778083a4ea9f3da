/*
 * Queues and forwards each SosView call for the Moxy view-state layer. Each override wraps its
 * arguments in a command object, gives it to mViewCommands, and then calls the same method on
 * every attached view. The inner command classes keep those arguments so that apply can repeat the
 * call on a given view. Every command here uses SkipStrategy, so nothing is stored for replay, and
 * a call made while no view is attached is dropped. The steps always run in the same order:
 * beforeApply, then the view loop, then afterApply. The early return on hasNotView skips the last
 * two.
 */
package ru.telvolin.search.presentation.screens.settings.sos

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

import ru.telvolin.search.data.models.contact.Contact
import ru.telvolin.search.data.models.contactinfo.ContactInfo

/**
 * Overrides both SosView's own methods and the ones it inherits from BasicView. mViews and
 * mViewCommands come from MvpViewState.
 */
class `SosView$$State` : MvpViewState<SosView?>(), SosView {

    override fun bindViews(sosMsisdns: List<String>, contacts: List<Contact>, users: List<ContactInfo>) {
        val bindViewsCommand = BindViewsCommand(sosMsisdns, contacts, users)
        // beforeApply runs before the hasNotView check, so the command's strategy sees the call
        // even when no view is attached.
        mViewCommands.beforeApply(bindViewsCommand)
        // With no attached view the method returns here. afterApply is not reached, and under
        // SkipStrategy the call is not kept.
        if (hasNotView()) return
        // Every attached view gets the same three lists. With two views attached, bindViews runs
        // twice with identical arguments.
        for (view in mViews) {
            // mViews holds nullable SosView entries, and a null entry throws at the !! instead of
            // being skipped.
            view!!.bindViews(sosMsisdns, contacts, users)
        }
        // afterApply runs only after all views were called, so the strategy acts on the finished
        // command.
        mViewCommands.afterApply(bindViewsCommand)
    }

    override fun createAdapter(sosMsisdns: List<String>, contacts: List<Contact>, users: List<ContactInfo>) {
        val createAdapterCommand = CreateAdapterCommand(sosMsisdns, contacts, users)
        mViewCommands.beforeApply(createAdapterCommand)
        if (hasNotView()) return
        for (view in mViews) {
            view!!.createAdapter(sosMsisdns, contacts, users)
        }
        mViewCommands.afterApply(createAdapterCommand)
    }

    override fun hideProgressLoader() {
        val hideProgressLoaderCommand = HideProgressLoaderCommand()
        mViewCommands.beforeApply(hideProgressLoaderCommand)
        if (hasNotView()) return
        for (view in mViews) {
            view!!.hideProgressLoader()
        }
        mViewCommands.afterApply(hideProgressLoaderCommand)
    }

    override fun showDataUpdateError(throwable: Throwable) {
        val showDataUpdateErrorCommand = ShowDataUpdateErrorCommand(throwable)
        mViewCommands.beforeApply(showDataUpdateErrorCommand)
        if (hasNotView()) return
        for (view in mViews) {
            view!!.showDataUpdateError(throwable)
        }
        mViewCommands.afterApply(showDataUpdateErrorCommand)
    }

    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        // ShowErrorMessageDialog2Command, ShowErrorMessageDialogCommand and
        // ShowErrorMessageDialog1Command serve the three showErrorMessageDialog overloads. All
        // three use the same tag string.
        val showErrorMessageDialog2Command = ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.beforeApply(showErrorMessageDialog2Command)
        if (hasNotView()) return
        for (view in mViews) {
            view!!.showErrorMessageDialog(throwable, messageId)
        }
        mViewCommands.afterApply(showErrorMessageDialog2Command)
    }

    override fun showProgressLoader() {
        val showProgressLoaderCommand = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(showProgressLoaderCommand)
        if (hasNotView()) return
        for (view in mViews) {
            view!!.showProgressLoader()
        }
        mViewCommands.afterApply(showProgressLoaderCommand)
    }

    override fun showReadContactError(error: SosMsisdnUpdateErrors) {
        val showReadContactErrorCommand = ShowReadContactErrorCommand(error)
        mViewCommands.beforeApply(showReadContactErrorCommand)
        if (hasNotView()) return
        for (view in mViews) {
            view!!.showReadContactError(error)
        }
        mViewCommands.afterApply(showReadContactErrorCommand)
    }

    /**
     * Holds the arguments of one bindViews call. apply repeats the call on whatever view it is
     * given, and the first constructor argument is the command's tag.
     */
    inner class BindViewsCommand(
        val sosMsisdns: List<String>,
        val contacts: List<Contact>,
        val users: List<ContactInfo>
    ) : ViewCommand<SosView?>("bindViews", SkipStrategy::class.java) {
        override fun apply(mvpView: SosView?) {
            // The passed view is dereferenced with !!, so apply needs a non-null view.
            mvpView!!.bindViews(sosMsisdns, contacts, users)
        }
    }

    inner class CreateAdapterCommand(
        val sosMsisdns: List<String>,
        val contacts: List<Contact>,
        val users: List<ContactInfo>
    ) : ViewCommand<SosView?>("createAdapter", SkipStrategy::class.java) {
        override fun apply(mvpView: SosView?) {
            mvpView!!.createAdapter(sosMsisdns, contacts, users)
        }
    }

    inner class HideProgressLoaderCommand :
        ViewCommand<SosView?>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(mvpView: SosView?) {
            mvpView!!.hideProgressLoader()
        }
    }

    inner class ShowDataUpdateErrorCommand(val throwable: Throwable) :
        ViewCommand<SosView?>("showDataUpdateError", SkipStrategy::class.java) {
        override fun apply(mvpView: SosView?) {
            mvpView!!.showDataUpdateError(throwable)
        }
    }

    /**
     * Both fields may be null and are passed to the view as they are.
     */
    inner class ShowErrorMessageDialog2Command(
        val throwable: Throwable?,
        val messageId: Int?
    ) : ViewCommand<SosView?>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(mvpView: SosView?) {
            mvpView!!.showErrorMessageDialog(throwable, messageId)
        }
    }

    inner class ShowProgressLoaderCommand :
        ViewCommand<SosView?>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(mvpView: SosView?) {
            mvpView!!.showProgressLoader()
        }
    }

    inner class ShowReadContactErrorCommand(val error: SosMsisdnUpdateErrors) :
        ViewCommand<SosView?>("showReadContactError", SkipStrategy::class.java) {
        override fun apply(mvpView: SosView?) {
            mvpView!!.showReadContactError(error)
        }
    }

    /**
     * texts arrives as an Array<out Any?>. The spread operator unpacks it again so each view gets
     * the same separate arguments, and a call with no texts forwards an empty vararg.
     */
    override fun showErrorBanner(vararg texts: Any?) {
        val command = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view!!.showErrorBanner(*texts)
        mViewCommands.afterApply(command)
    }

    /**
     * Stores the array it was given and spreads it again in apply.
     */
    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<SosView?>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: SosView?) = view!!.showErrorBanner(*texts)
    }

    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view!!.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<SosView?>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: SosView?) = view!!.showErrorMessageDialog(message)
    }

    /**
     * Kotlin picks this overload for a single non-null Int, apart from the (Throwable?, Int?) one.
     */
    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view!!.showErrorMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<SosView?>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: SosView?) = view!!.showErrorMessageDialog(messageId)
    }

    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view!!.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand : ViewCommand<SosView?>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: SosView?) = view!!.showNetworkErrorDialog()
    }

    /**
     * Handles its vararg the same way as showErrorBanner, spreading the stored array to each view.
     */
    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view!!.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<SosView?>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: SosView?) = view!!.showSuccessDialog(*texts)
    }

    /**
     * refreshView has no arguments, so its command carries no state.
     */
    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view!!.refreshView()
        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand : ViewCommand<SosView?>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: SosView?) = view!!.refreshView()
    }
}
