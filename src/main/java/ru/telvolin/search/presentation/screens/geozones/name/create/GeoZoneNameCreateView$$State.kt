package ru.telvolin.search.presentation.screens.geozones.name.create

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `GeoZoneNameCreateView$$State` :
    MvpViewState<GeoZoneNameCreateView>(),
    GeoZoneNameCreateView {
    class ShowErrorMessageDialog2Command(
        val throwable: Throwable?,
        val messageId: Int?
    ) : ViewCommand<GeoZoneNameCreateView>(
        "showErrorMessageDialog",
        SkipStrategy::class.java
    ) {
        override fun apply(viewState: GeoZoneNameCreateView) {
            viewState.showErrorMessageDialog(throwable, messageId)
        }
    }

    class HideProgressLoaderCommand :
        ViewCommand<GeoZoneNameCreateView>(
            "hideProgressLoader",
            SkipStrategy::class.java
        ) {
        override fun apply(viewState: GeoZoneNameCreateView) {
            viewState.hideProgressLoader()
        }
    }

    class BindGeoZoneNotificationsStateCommand(
        val isGeoZoneNotificationsEnabled: Boolean
    ) : ViewCommand<GeoZoneNameCreateView>(
        "bindGeoZoneNotificationsState",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(viewState: GeoZoneNameCreateView) {
            viewState.bindGeoZoneNotificationsState(isGeoZoneNotificationsEnabled)
        }
    }

    override fun bindGeoZoneNotificationsState(isGeoZoneNotificationsEnabled: Boolean) {
        val command = BindGeoZoneNotificationsStateCommand(
            isGeoZoneNotificationsEnabled
        )
        mViewCommands
            .beforeApply(command)
        if (hasNotView()) return
        for (mView in mViews) {
            mView.bindGeoZoneNotificationsState(isGeoZoneNotificationsEnabled)
        }
        mViewCommands
            .afterApply(command)
    }

    override fun hideProgressLoader() {
        val command = HideProgressLoaderCommand()
        mViewCommands
            .beforeApply(command)
        if (hasNotView()) return
        for (mView in mViews) {
            mView.hideProgressLoader()
        }
        mViewCommands
            .afterApply(command)
    }

    override fun showErrorMessageDialog(throwable: Throwable?, messageId: Int?) {
        val command = ShowErrorMessageDialog2Command(
            throwable,
            messageId
        )
        mViewCommands
            .beforeApply(command)
        if (hasNotView()) return
        for (mView in mViews) {
            mView.showErrorMessageDialog(throwable, messageId)
        }
        mViewCommands
            .afterApply(command)
    }
}
