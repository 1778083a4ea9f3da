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
}
