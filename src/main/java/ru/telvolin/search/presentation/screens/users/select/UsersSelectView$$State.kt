package ru.telvolin.search.presentation.screens.users.select

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ru.telvolin.search.data.models.contactinfo.ContactInfo

class `UsersSelectView$$State` : MvpViewState<UsersSelectView>(), UsersSelectView {

    override fun refreshList(users: ArrayList<ContactInfo>, isSearch: Boolean) {
        val command = RefreshListCommand(users, isSearch)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.refreshList(users, isSearch)
        }
        mViewCommands.afterApply(command)
    }

    inner class RefreshListCommand(val users: java.util.ArrayList<ContactInfo>, val isSearch: Boolean) :
        ViewCommand<UsersSelectView>("refreshList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: UsersSelectView) {
            view.refreshList(users, isSearch)
        }
    }

    override fun showErrorBanner(vararg errorArgs: Any?) {
        val command = ShowErrorBannerCommand(errorArgs)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showErrorBanner(*errorArgs)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorBannerCommand(val errorArgs: Array<out Any?>) :
        ViewCommand<UsersSelectView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: UsersSelectView) {
            view.showErrorBanner(*errorArgs)
        }
    }

    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val command = ShowErrorMessageDialog2Command(throwable, messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showErrorMessageDialog(throwable, messageId)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog2Command(val throwable: Throwable?, val messageId: Int?) :
        ViewCommand<UsersSelectView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: UsersSelectView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

}
