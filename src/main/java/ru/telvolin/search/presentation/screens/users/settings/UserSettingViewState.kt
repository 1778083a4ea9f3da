/*
 * Moxy view state that forwards this screen's two commands to attached views. Each method wraps
 * its call in a command object and lets the command queue apply the strategy before delivery. It
 * then calls every attached view and finally lets the queue apply the strategy after delivery.
 */
package ru.telvolin.search.presentation.screens.users.settings

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class UserSettingViewState : MvpViewState<UserSettingView>(), UserSettingView {
  override fun hideProgressLoader() {
    val currentCommand = HideProgressLoaderCommand()
    mViewCommands.beforeApply(currentCommand)
    // The early return skips afterApply. Under SkipStrategy the command is not kept, so a view
    // that attaches later never receives it.
    if (hasNotView()) return
    for (view in mViews) {
      view.hideProgressLoader()
    }
    mViewCommands.afterApply(currentCommand)
  }

  override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
    val currentCommand = ShowErrorMessageDialog2Command(throwable, messageId)
    mViewCommands.beforeApply(currentCommand)
    if (hasNotView()) return
    for (view in mViews) {
      view.showErrorMessageDialog(throwable, messageId)
    }
    mViewCommands.afterApply(currentCommand)
  }

  /**
   * The command is named after its view method and uses SkipStrategy, the same strategy the
   * interface declares.
   */
  class HideProgressLoaderCommand : ViewCommand<UserSettingView>(
    "hideProgressLoader", SkipStrategy::class.java
  ) {
    override fun apply(view: UserSettingView) {
      view.hideProgressLoader()
    }
  }

  /**
   * Keeps both arguments, including nulls, so apply passes on exactly the values the view state
   * received.
   */
  class ShowErrorMessageDialog2Command(
    val throwable: Throwable?,
    val messageId: Int?
  ) : ViewCommand<UserSettingView>(
    "showErrorMessageDialog", SkipStrategy::class.java
  ) {
    override fun apply(view: UserSettingView) {
      view.showErrorMessageDialog(throwable, messageId)
    }
  }

  override fun showErrorBanner(vararg texts: Any?) {
    val command = ShowErrorBannerCommand(texts)
    mViewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in mViews) view.showErrorBanner(*texts)
    mViewCommands.afterApply(command)
  }

  class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<UserSettingView>("showErrorBanner", SkipStrategy::class.java) {
    override fun apply(view: UserSettingView) = view.showErrorBanner(*texts)
  }

  override fun showErrorMessageDialog(message: String) {
    val command = ShowErrorMessageDialogCommand(message)
    mViewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in mViews) view.showErrorMessageDialog(message)
    mViewCommands.afterApply(command)
  }

  class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<UserSettingView>("showErrorMessageDialog", SkipStrategy::class.java) {
    override fun apply(view: UserSettingView) = view.showErrorMessageDialog(message)
  }

  override fun showErrorMessageDialog(messageId: Int) {
    val command = ShowErrorMessageDialog1Command(messageId)
    mViewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in mViews) view.showErrorMessageDialog(messageId)
    mViewCommands.afterApply(command)
  }

  class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<UserSettingView>("showErrorMessageDialog", SkipStrategy::class.java) {
    override fun apply(view: UserSettingView) = view.showErrorMessageDialog(messageId)
  }

  override fun showNetworkErrorDialog() {
    val command = ShowNetworkErrorDialogCommand()
    mViewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in mViews) view.showNetworkErrorDialog()
    mViewCommands.afterApply(command)
  }

  class ShowNetworkErrorDialogCommand : ViewCommand<UserSettingView>("showNetworkErrorDialog", SkipStrategy::class.java) {
    override fun apply(view: UserSettingView) = view.showNetworkErrorDialog()
  }

  override fun showProgressLoader() {
    val command = ShowProgressLoaderCommand()
    mViewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in mViews) view.showProgressLoader()
    mViewCommands.afterApply(command)
  }

  class ShowProgressLoaderCommand : ViewCommand<UserSettingView>("showProgressLoader", SkipStrategy::class.java) {
    override fun apply(view: UserSettingView) = view.showProgressLoader()
  }

  override fun showSuccessDialog(vararg texts: Any?) {
    val command = ShowSuccessDialogCommand(texts)
    mViewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in mViews) view.showSuccessDialog(*texts)
    mViewCommands.afterApply(command)
  }

  class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<UserSettingView>("showSuccessDialog", SkipStrategy::class.java) {
    override fun apply(view: UserSettingView) = view.showSuccessDialog(*texts)
  }

  override fun refreshView() {
    val command = RefreshViewCommand()
    mViewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in mViews) view.refreshView()
    mViewCommands.afterApply(command)
  }

  class RefreshViewCommand : ViewCommand<UserSettingView>("refreshView", SkipStrategy::class.java) {
    override fun apply(view: UserSettingView) = view.refreshView()
  }
}
