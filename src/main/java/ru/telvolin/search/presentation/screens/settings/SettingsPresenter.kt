/*
 * Holds the router and global data that the settings fragment reads directly, and reports the
 * geo-zone notifications flag. refreshGeoZoneNotificationsEnabled must be called from a coroutine.
 * It passes the interactor's answer to attached views through viewState, reaching
 * SettingsFragment.bindGeoZoneNotificationsState.
 */
package ru.telvolin.search.presentation.screens.settings

import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.domain.interactors.feature_management.FeatureTogglesInteractor
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router

class SettingsPresenter(
    val router: Router,
    val globalData: GlobalData,
    val featureTogglesInteractor: FeatureTogglesInteractor,
) : BasePresenter<SettingsView>() {

    suspend fun refreshGeoZoneNotificationsEnabled() {
        viewState.bindGeoZoneNotificationsState(featureTogglesInteractor.isGeoZoneNotificationsEnabled())
    }
}
