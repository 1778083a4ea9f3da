package ru.telvolin.search.presentation.screens.users.user

import android.graphics.Bitmap
import ru.telvolin.search.data.models.devices.DeviceType
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `UserView$$State` : MvpViewState<UserView>(), UserView {

    override fun hideProgressLoader() {
        val command = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.hideProgressLoader()
        mViewCommands.afterApply(command)
    }

    inner class HideProgressLoaderCommand() : ViewCommand<UserView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: UserView) = view.hideProgressLoader()
    }

    override fun showErrorBanner(vararg texts: Any?) {
        val command = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorBanner(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<UserView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: UserView) = view.showErrorBanner(*texts)
    }

    override fun showErrorMessageDialog(message: String) {
        val command = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<UserView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: UserView) = view.showErrorMessageDialog(message)
    }

    override fun showErrorMessageDialog(messageId: Int) {
        val command = ShowErrorMessageDialog2Command(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog2Command(val messageId: Int) : ViewCommand<UserView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: UserView) = view.showErrorMessageDialog(messageId)
    }

    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val command = ShowErrorMessageDialog3Command(throwable, messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showErrorMessageDialog(throwable, messageId)
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorMessageDialog3Command(val throwable: Throwable?, val messageId: Int?) : ViewCommand<UserView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: UserView) = view.showErrorMessageDialog(throwable, messageId)
    }

    override fun showNetworkErrorDialog() {
        val command = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showNetworkErrorDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowNetworkErrorDialogCommand() : ViewCommand<UserView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: UserView) = view.showNetworkErrorDialog()
    }

    override fun showProgressLoader() {
        val command = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showProgressLoader()
        mViewCommands.afterApply(command)
    }

    inner class ShowProgressLoaderCommand() : ViewCommand<UserView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: UserView) = view.showProgressLoader()
    }

    override fun showSuccessDialog(vararg texts: Any?) {
        val command = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSuccessDialog(*texts)
        mViewCommands.afterApply(command)
    }

    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<UserView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: UserView) = view.showSuccessDialog(*texts)
    }

    override fun refreshView() {
        val command = RefreshViewCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.refreshView()
        mViewCommands.afterApply(command)
    }

    inner class RefreshViewCommand() : ViewCommand<UserView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: UserView) = view.refreshView()
    }

    override fun setData(name: String?, phone: String?, imei: String?, parent: Boolean) {
        val command = SetDataCommand(name, phone, imei, parent)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.setData(name, phone, imei, parent)
        mViewCommands.afterApply(command)
    }

    inner class SetDataCommand(val name: String?, val phone: String?, val imei: String?, val parent: Boolean) : ViewCommand<UserView>("setData", AddToEndSingleStrategy::class.java) {
        override fun apply(view: UserView) = view.setData(name, phone, imei, parent)
    }

    override fun saveSwitchValues() {
        val command = SaveSwitchValuesCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.saveSwitchValues()
        mViewCommands.afterApply(command)
    }

    inner class SaveSwitchValuesCommand() : ViewCommand<UserView>("saveSwitchValues", AddToEndSingleStrategy::class.java) {
        override fun apply(view: UserView) = view.saveSwitchValues()
    }

    override fun setAvatar(bitmap: Bitmap?) {
        val command = SetAvatarCommand(bitmap)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.setAvatar(bitmap)
        mViewCommands.afterApply(command)
    }

    inner class SetAvatarCommand(val bitmap: Bitmap?) : ViewCommand<UserView>("setAvatar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: UserView) = view.setAvatar(bitmap)
    }

    override fun showAvatarDialog(isAvatar: Boolean) {
        val command = ShowAvatarDialogCommand(isAvatar)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showAvatarDialog(isAvatar)
        mViewCommands.afterApply(command)
    }

    inner class ShowAvatarDialogCommand(val isAvatar: Boolean) : ViewCommand<UserView>("showAvatarDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: UserView) = view.showAvatarDialog(isAvatar)
    }

    override fun showCancelDialog() {
        val command = ShowCancelDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showCancelDialog()
        mViewCommands.afterApply(command)
    }

    inner class ShowCancelDialogCommand() : ViewCommand<UserView>("showCancelDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: UserView) = view.showCancelDialog()
    }

    override fun showDeleteDialog(contactType: DeviceType) {
        val command = ShowDeleteDialogCommand(contactType)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showDeleteDialog(contactType)
        mViewCommands.afterApply(command)
    }

    inner class ShowDeleteDialogCommand(val contactType: DeviceType) : ViewCommand<UserView>("showDeleteDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: UserView) = view.showDeleteDialog(contactType)
    }
}
