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
        mViewCommands.beforeApply(setGeoObjectsCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setGeoObjects(geoObjects)
        }

        mViewCommands.afterApply(setGeoObjectsCommand)
    }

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

        override fun apply(view: AddressMapView) {
            view.showErrorMessageDialog(throwable, messageId)
        }
    }
}
