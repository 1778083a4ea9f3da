/*
 * Relays every DependantsView call from the presenter to the views that are currently attached.
 * Each call is wrapped in a ViewCommand, and the command's strategy decides whether it is kept for
 * replay. Each override builds its command and passes it to mViewCommands.beforeApply, then
 * returns early if no view is attached. Otherwise it calls the same method on every view in mViews
 * and finishes with afterApply. Every command here uses SkipStrategy, so none is queued: a call
 * made while no view is attached is lost, and a view that attaches later does not receive earlier
 * calls.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.dependants

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.models.contact.Contact
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.subscription.Subscription

/**
 * Implements the whole DependantsView contract, including the BasicView methods, so the presenter
 * can talk to it as if it were the view; the view set and the command queue both come from
 * MvpViewState.
 */
class `DependantsView$$State` : MvpViewState<DependantsView>(), DependantsView {


	/**
	 * Captures the state so that apply can repeat the bindDependants call on a single view.
	 */
	inner class BindDependantsCommand(val newState : DependantsViewState) : ViewCommand<DependantsView>("bindDependants", SkipStrategy::class.java ) {
		override fun apply(view: DependantsView) {
			view.bindDependants(newState)
		}
	}
	/**
	 * The command is created and offered to beforeApply before the view check, so the strategy
	 * sees it even when nothing is attached; with SkipStrategy that step stores nothing, so the
	 * state is simply dropped in that case.
	 */
	override fun bindDependants(state: DependantsViewState) {
		var bindDependantsCommand = BindDependantsCommand(state)
		this.mViewCommands.beforeApply(bindDependantsCommand)
		// hasNotView is true when there is no attached view; returning here also skips afterApply.
		if(hasNotView()){
			return
		}
		// Calls each attached view directly rather than through the command's apply; both reach
		// the same view method with the same argument.
		for( view in this.mViews){
			view.bindDependants(state)
		}
		// afterApply runs only after every view has received the call, giving the strategy its
		// hook after delivery.
		this.mViewCommands.afterApply(bindDependantsCommand)
	}

	/**
	 * The ContactInfo argument is kept in the property named user; any of the three values may be
	 * null and is passed on unchanged.
	 */
	inner class BindDependantCandidateCommand(val contact: Contact?, val user: ContactInfo?, val msisdn: String?) : ViewCommand<DependantsView>("bindDependantCandidate", SkipStrategy::class.java ) {
		override fun apply(view: DependantsView) {
			view.bindDependantCandidate(contact, user, msisdn)
		}
	}
	override fun bindDependantCandidate(contact: Contact?, info: ContactInfo?, msisdn: String?) {
		var bindDependantCandidateCommand = BindDependantCandidateCommand(contact, info, msisdn)
		this.mViewCommands.beforeApply(bindDependantCandidateCommand)
		if(hasNotView()){
			return
		}
		for( view in this.mViews){
			view.bindDependantCandidate(contact, info, msisdn)
		}
		this.mViewCommands.afterApply(bindDependantCandidateCommand)
	}

	inner class ShowDeactivateSubscriptionDialogCommand(val billingServices: BillingService) : ViewCommand<DependantsView>("showDeactivateSubscriptionDialog", SkipStrategy::class.java ) {
		override fun apply(view: DependantsView) {
			view.showDeactivateSubscriptionDialog(billingServices)
		}
	}
	override fun showDeactivateSubscriptionDialog(service: BillingService) {
		var showDeactivateSubscriptionDialogCommand = ShowDeactivateSubscriptionDialogCommand(service)
		this.mViewCommands.beforeApply(showDeactivateSubscriptionDialogCommand)
		if(hasNotView()){
			return
		}
		for( view in this.mViews){
			view.showDeactivateSubscriptionDialog(service)
		}
		this.mViewCommands.afterApply(showDeactivateSubscriptionDialogCommand)
	}

	/**
	 * The tag showErrorMessageDialog is shared with ShowErrorMessageDialog2Command and
	 * ShowErrorMessageDialog3Command; under SkipStrategy nothing is queued, so the shared tag has
	 * no effect on the queue.
	 */
	inner class ShowErrorMessageDialogCommand(val messageId: Int) : ViewCommand<DependantsView>("showErrorMessageDialog", SkipStrategy::class.java ) {
		override fun apply(view: DependantsView) {
			view.showErrorMessageDialog(messageId)
		}
	}
	override fun showErrorMessageDialog(messageId: Int) {
		var showErrorMessageDialogCommand = ShowErrorMessageDialogCommand(messageId)
		this.mViewCommands.beforeApply(showErrorMessageDialogCommand)
		if(hasNotView()){
			return
		}
		for( view in this.mViews){
			view.showErrorMessageDialog(messageId)
		}
		this.mViewCommands.afterApply(showErrorMessageDialogCommand)
	}

	/**
	 * Carries no data, so applying it only repeats the dialog call.
	 */
	inner class ShowErrorNullableBillingServicesDialogCommand() : ViewCommand<DependantsView>("showErrorNullableBillingServicesDialog", SkipStrategy::class.java ) {
		override fun apply(view: DependantsView) {
			view.showErrorNullableBillingServicesDialog()
		}
	}
	override fun showErrorNullableBillingServicesDialog() {
		var showErrorNullableBillingServicesDialogCommand = ShowErrorNullableBillingServicesDialogCommand()
		this.mViewCommands.beforeApply(showErrorNullableBillingServicesDialogCommand)
		if(hasNotView()){
			return
		}
		for( view in this.mViews){
			view.showErrorNullableBillingServicesDialog()
		}
		this.mViewCommands.afterApply(showErrorNullableBillingServicesDialogCommand)
	}

	/**
	 * Both values are nullable, and the state is typed as Enum<WrongSharingState>, so UNDEFINED,
	 * NULLABLE, CANCELED or null reaches the view exactly as given.
	 */
	inner class ShowErrorWrongSharingStateDialogCommand(val sharing: Subscription?, val sharingState: Enum<WrongSharingState>?) : ViewCommand<DependantsView>("showErrorWrongSharingStateDialog", SkipStrategy::class.java ) {
		override fun apply(view: DependantsView) {
			view.showErrorWrongSharingStateDialog(sharing, sharingState)
		}
	}
	override fun showErrorWrongSharingStateDialog(subscription: Subscription?, sharingState: Enum<WrongSharingState>?) {
		var showErrorWrongSharingStateDialogCommand = ShowErrorWrongSharingStateDialogCommand(subscription, sharingState)
		this.mViewCommands.beforeApply(showErrorWrongSharingStateDialogCommand)
		if(hasNotView()){
			return
		}
		for( view in this.mViews){
			view.showErrorWrongSharingStateDialog(subscription, sharingState)
		}
		this.mViewCommands.afterApply(showErrorWrongSharingStateDialogCommand)
	}

	/**
	 * Show and hide of the loader are separate skipped commands, so a view attached after
	 * showProgressLoader but before hideProgressLoader never sees the loader appear.
	 */
	inner class ShowProgressLoaderCommand() : ViewCommand<DependantsView>("showProgressLoader", SkipStrategy::class.java ) {
		override fun apply(view: DependantsView) {
			view.showProgressLoader()
		}
	}
	override fun showProgressLoader() {
		var showProgressLoaderCommand = ShowProgressLoaderCommand()
		this.mViewCommands.beforeApply(showProgressLoaderCommand)
		if(hasNotView()){
			return
		}
		for( view in this.mViews){
			view.showProgressLoader()
		}
		this.mViewCommands.afterApply(showProgressLoaderCommand)
	}

	inner class HideProgressLoaderCommand() : ViewCommand<DependantsView>("hideProgressLoader", SkipStrategy::class.java ) {
		override fun apply(view: DependantsView) {
			view.hideProgressLoader()
		}
	}
	override fun hideProgressLoader() {
		var hideProgressLoaderCommand = HideProgressLoaderCommand()
		this.mViewCommands.beforeApply(hideProgressLoaderCommand)
		if(hasNotView()){
			return
		}
		for( view in this.mViews){
			view.hideProgressLoader()
		}
		this.mViewCommands.afterApply(hideProgressLoaderCommand)
	}

	/**
	 * Serves the showErrorMessageDialog overload taking a nullable Throwable and a nullable id,
	 * and reuses the tag of the Int-only overload.
	 */
	inner class ShowErrorMessageDialog2Command(val throwable: Throwable?, val messageId: Int?) : ViewCommand<DependantsView>("showErrorMessageDialog", SkipStrategy::class.java ) {
		override fun apply(view: DependantsView) {
			view.showErrorMessageDialog(throwable, messageId)
		}
	}
	override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
		var showErrorMessageDialog2Command = ShowErrorMessageDialog2Command(throwable, messageId)
		this.mViewCommands.beforeApply(showErrorMessageDialog2Command)
		if(hasNotView()){
			return
		}
		for( view in this.mViews){
			view.showErrorMessageDialog(throwable, messageId)
		}
		this.mViewCommands.afterApply(showErrorMessageDialog2Command)
	}

	/**
	 * The vararg arrives as an Array<out Any?> and is stored in that form; spreading it again
	 * gives each view the same values in the same order, for example showErrorBanner(a, b) reaches
	 * every view as showErrorBanner(a, b).
	 */
	override fun showErrorBanner(vararg texts: Any?) {
		val command = ShowErrorBannerCommand(texts)
		mViewCommands.beforeApply(command)
		if (hasNotView()) return
		for (view in mViews) view.showErrorBanner(*texts)
		mViewCommands.afterApply(command)
	}

	inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<DependantsView>("showErrorBanner", SkipStrategy::class.java) {
		override fun apply(view: DependantsView) = view.showErrorBanner(*texts)
	}

	override fun showErrorMessageDialog(message: String) {
		val command = ShowErrorMessageDialog3Command(message)
		mViewCommands.beforeApply(command)
		if (hasNotView()) return
		for (view in mViews) view.showErrorMessageDialog(message)
		mViewCommands.afterApply(command)
	}

	inner class ShowErrorMessageDialog3Command(val message: String) : ViewCommand<DependantsView>("showErrorMessageDialog", SkipStrategy::class.java) {
		override fun apply(view: DependantsView) = view.showErrorMessageDialog(message)
	}

	override fun showNetworkErrorDialog() {
		val command = ShowNetworkErrorDialogCommand()
		mViewCommands.beforeApply(command)
		if (hasNotView()) return
		for (view in mViews) view.showNetworkErrorDialog()
		mViewCommands.afterApply(command)
	}

	inner class ShowNetworkErrorDialogCommand : ViewCommand<DependantsView>("showNetworkErrorDialog", SkipStrategy::class.java) {
		override fun apply(view: DependantsView) = view.showNetworkErrorDialog()
	}

	/**
	 * Delivered the same way as showErrorBanner: the texts array is spread back into a vararg call
	 * on each view.
	 */
	override fun showSuccessDialog(vararg texts: Any?) {
		val command = ShowSuccessDialogCommand(texts)
		mViewCommands.beforeApply(command)
		if (hasNotView()) return
		for (view in mViews) view.showSuccessDialog(*texts)
		mViewCommands.afterApply(command)
	}

	inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<DependantsView>("showSuccessDialog", SkipStrategy::class.java) {
		override fun apply(view: DependantsView) = view.showSuccessDialog(*texts)
	}

	/**
	 * A refresh request is not queued either, so a view that attaches afterwards receives no
	 * refresh from this call.
	 */
	override fun refreshView() {
		val command = RefreshViewCommand()
		mViewCommands.beforeApply(command)
		if (hasNotView()) return
		for (view in mViews) view.refreshView()
		mViewCommands.afterApply(command)
	}

	inner class RefreshViewCommand : ViewCommand<DependantsView>("refreshView", SkipStrategy::class.java) {
		override fun apply(view: DependantsView) = view.refreshView()
	}
}
