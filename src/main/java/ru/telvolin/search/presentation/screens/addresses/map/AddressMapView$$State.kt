/*
 * Moxy view state for AddressMapView. Each method wraps its arguments in a command and passes it
 * to mViewCommands.beforeApply. If any view is attached, it then calls the method on every view in
 * mViews and ends with afterApply. Commands using AddToEndSingleStrategy (geo objects, address
 * text, clear icon) keep only the latest command per tag and are replayed to views that attach
 * later. SkipStrategy commands (dialogs, banners, loaders, refresh) are not stored, so they are
 * lost when no view is attached.
 */
package ru.telvolin.search.presentation.screens.addresses.map

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

import ru.telvolin.search.data.models.geo.GeoObject

/**
 * ViewState для экрана Адреса
 */
internal class `AddressMapView$$State` : MvpViewState<AddressMapView>(), AddressMapView {

    override fun setGeoObjects(geoObjects: ArrayList<GeoObject>?) {
        val setGeoObjectsCommand = SetGeoObjectsCommand(geoObjects)
        // Queuing happens before the view check so the command survives with no view attached;
        // three searches while detached leave only the last list to replay.
        mViewCommands.beforeApply(setGeoObjectsCommand)

        // With no view attached, the method returns early and afterApply is skipped; delivery then
        // depends only on replay.
        if (hasNotView()) {
            return
        }

        // Every attached view gets the same list reference, and null is forwarded as null.
        for (view in mViews) {
            view.setGeoObjects(geoObjects)
        }

        mViewCommands.afterApply(setGeoObjectsCommand)
    }

    /**
     * Address text is sticky: the newest string replaces any queued setAddressText command.
     */
    override fun setAddressText(addressString: String) {
        val setAddressTextCommand = SetAddressTextCommand(addressString)
        mViewCommands.beforeApply(setAddressTextCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setAddressText(addressString)
        }

        mViewCommands.afterApply(setAddressTextCommand)
    }

    /**
     * The visibility flag is sticky too: calling true and then false while detached replays only
     * false.
     */
    override fun isCleanSearchVisible(isCleanSearchVisible: Boolean) {
        val isCleanSearchVisibleCommand = IsCleanSearchVisibleCommand(isCleanSearchVisible)
        mViewCommands.beforeApply(isCleanSearchVisibleCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.isCleanSearchVisible(isCleanSearchVisible)
        }

        mViewCommands.afterApply(isCleanSearchVisibleCommand)
    }

    /**
     * The two-argument error dialog is skip-strategy, so an error raised while no view is attached
     * is never shown later.
     */
    override fun showErrorMessageDialog(error: Throwable?, messageId: Int?) {
        val showErrorMessageDialogCommand = ShowErrorMessageDialog2Command(error, messageId)
        mViewCommands.beforeApply(showErrorMessageDialogCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(error, messageId)
        }

        mViewCommands.afterApply(showErrorMessageDialogCommand)
    }

    /**
     * Класс SetGeoObjectsCommand. Отображает список найденных геообъектов.
     */
    inner class SetGeoObjectsCommand(
        val geoObjects: ArrayList<GeoObject>?
    ) : ViewCommand<AddressMapView>("setGeoObjects", AddToEndSingleStrategy::class.java) {

        /**
         * On replay, Moxy calls this on a newly attached view with the stored list, which may be
         * null.
         */
        override fun apply(view: AddressMapView) {
            view.setGeoObjects(geoObjects)
        }
    }

    /**
     * Класс SetAddressTextCommand. Устанавливает адрес в поиске.
     */
    inner class SetAddressTextCommand(
        val text: String
    ) : ViewCommand<AddressMapView>("setAddressText", AddToEndSingleStrategy::class.java) {

        /**
         * Replays the last address string to a view that attaches later.
         */
        override fun apply(view: AddressMapView) {
            view.setAddressText(text)
        }
    }

    /**
     * Класс IsCleanSearchVisibleCommand. Показывает или убирает иконку для очистки поиска.
     */
    inner class IsCleanSearchVisibleCommand(
        val visible: Boolean
    ) : ViewCommand<AddressMapView>("isCleanSearchVisible", AddToEndSingleStrategy::class.java) {

        /**
         * Replays the last clear-icon visibility to a view that attaches later.
         */
        override fun apply(view: AddressMapView) {
            view.isCleanSearchVisible(visible)
        }
    }

    /**
     * Класс ShowErrorMessageDialog2Command. Показывает диалог с сообщением об ошибке.
     */
    inner class ShowErrorMessageDialog2Command(
        val throwable: Throwable?,
        val messageId: Int?
    ) : ViewCommand<AddressMapView>("showErrorMessageDialog", SkipStrategy::class.java) {

        /**
         * The three error dialog commands share one tag, but under SkipStrategy none is queued, so
         * the shared tag has no effect.
         */
        override fun apply(view: AddressMapView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }

    /**
     * Show and hide loader are both skip-strategy, so a view attaching after a show gets neither
     * call replayed.
     */
    override fun hideProgressLoader() {
        val command: ViewCommand<AddressMapView> = HideProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideProgressLoader()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Runs only for views attached at call time, because SkipStrategy stores nothing.
     */
    inner class HideProgressLoaderCommand : ViewCommand<AddressMapView>("hideProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: AddressMapView) {
            view.hideProgressLoader()
        }
    }

    /**
     * The vararg array is kept in the command and spread again for each view, so every view gets
     * the same arguments.
     */
    override fun showErrorBanner(vararg texts: Any?) {
        val command: ViewCommand<AddressMapView> = ShowErrorBannerCommand(texts)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorBanner(*texts)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The command holds the texts as an array, so apply must spread them back into varargs.
     */
    inner class ShowErrorBannerCommand(val texts: Array<out Any?>) : ViewCommand<AddressMapView>("showErrorBanner", SkipStrategy::class.java) {
        override fun apply(view: AddressMapView) {
            view.showErrorBanner(*texts)
        }
    }

    /**
     * Overload for a ready-made message string; it is delivered only to views attached now.
     */
    override fun showErrorMessageDialog(message: String) {
        val command: ViewCommand<AddressMapView> = ShowErrorMessageDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Skip-strategy, like the other dialog commands.
     */
    inner class ShowErrorMessageDialogCommand(val message: String) : ViewCommand<AddressMapView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: AddressMapView) {
            view.showErrorMessageDialog(message)
        }
    }

    /**
     * Overload for a string resource id; it is delivered only to views attached now.
     */
    override fun showErrorMessageDialog(messageId: Int) {
        val command: ViewCommand<AddressMapView> = ShowErrorMessageDialog1Command(messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorMessageDialog(messageId)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Skip-strategy, so it is not replayed.
     */
    inner class ShowErrorMessageDialog1Command(val messageId: Int) : ViewCommand<AddressMapView>("showErrorMessageDialog", SkipStrategy::class.java) {
        override fun apply(view: AddressMapView) {
            view.showErrorMessageDialog(messageId)
        }
    }

    /**
     * The network error dialog is shown only to views attached at call time.
     */
    override fun showNetworkErrorDialog() {
        val command: ViewCommand<AddressMapView> = ShowNetworkErrorDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showNetworkErrorDialog()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Not stored, so it is not replayed.
     */
    inner class ShowNetworkErrorDialogCommand : ViewCommand<AddressMapView>("showNetworkErrorDialog", SkipStrategy::class.java) {
        override fun apply(view: AddressMapView) {
            view.showNetworkErrorDialog()
        }
    }

    /**
     * Skip-strategy, so a view attaching after this call never sees the loader shown.
     */
    override fun showProgressLoader() {
        val command: ViewCommand<AddressMapView> = ShowProgressLoaderCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showProgressLoader()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Not stored, so it is not replayed.
     */
    inner class ShowProgressLoaderCommand : ViewCommand<AddressMapView>("showProgressLoader", SkipStrategy::class.java) {
        override fun apply(view: AddressMapView) {
            view.showProgressLoader()
        }
    }

    /**
     * Same pattern as showErrorBanner: the varargs are stored as an array and spread per view.
     */
    override fun showSuccessDialog(vararg texts: Any?) {
        val command: ViewCommand<AddressMapView> = ShowSuccessDialogCommand(texts)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showSuccessDialog(*texts)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * apply spreads the stored array back into varargs.
     */
    inner class ShowSuccessDialogCommand(val texts: Array<out Any?>) : ViewCommand<AddressMapView>("showSuccessDialog", SkipStrategy::class.java) {
        override fun apply(view: AddressMapView) {
            view.showSuccessDialog(*texts)
        }
    }

    /**
     * A refresh request reaches only the views attached now; a view attached later must refresh on
     * its own.
     */
    override fun refreshView() {
        val command: ViewCommand<AddressMapView> = RefreshViewCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.refreshView()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Skip-strategy, so it is not replayed.
     */
    inner class RefreshViewCommand : ViewCommand<AddressMapView>("refreshView", SkipStrategy::class.java) {
        override fun apply(view: AddressMapView) {
            view.refreshView()
        }
    }
}
