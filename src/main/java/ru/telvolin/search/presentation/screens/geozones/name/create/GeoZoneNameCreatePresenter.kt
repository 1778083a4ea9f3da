/*
 * Holds the logic for the screen that names a new geozone. It checks a candidate Poi's name
 * against the Geozones repository and pushes the geozone-notifications feature toggle to the view.
 * The isGeozoneSaving flag is shared with the save-result consumers, which reset it when a save
 * ends.
 */
package ru.telvolin.search.presentation.screens.geozones.name.create

import androidx.annotation.StringRes
import com.arellomobile.mvp.InjectViewState
import ru.telvolin.search.R
import ru.telvolin.search.data.models.poi.Poi
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.rules.Rules
import ru.telvolin.search.domain.interactors.feature_management.FeatureTogglesInteractor
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router

@InjectViewState
class GeoZoneNameCreatePresenter(
    val geoZones: Geozones,
    val rules: Rules,
    val users: ContactsInfo,
    val router: Router,
    val resultStore: ResultStoreDataSource,
    val analytics: Analytics,
    val featureTogglesInteractor: FeatureTogglesInteractor
) :
    BasePresenter<GeoZoneNameCreateView>() {
    /**
     * The success consumer and the error consumer both reset this to false once a save finishes.
     */
    var isGeozoneSaving = false

    @StringRes
    fun checkNameSaveError(poi: Poi?): Int? {
        @StringRes val nameFieldError: Int? = when {
            // The empty-name check comes before the duplicate check; a null poi or null name gives
            // false here, so this branch is skipped.
            poi?.name?.isEmpty() == true -> R.string.error_reason_geozone_name_empty
            // A name counts as a duplicate only if it belongs to a different poiId. Example:
            // "Home" is stored with poiId 5 and poi.poiId is 5, so this gives false and the result
            // is null.
            geoZones.getByName(poi?.name)?.let { it.poiId != poi?.poiId } == true -> R.string.error_reason_geozone_duplicate_name
            else -> null
        }
        return nameFieldError
    }

    /**
     * Suspends on the toggle lookup, so it must run in a coroutine; the value goes through
     * viewState.
     */
    suspend fun refreshGeoZoneNotificationsEnabled() {
        val isEnabled = featureTogglesInteractor.isGeoZoneNotificationsEnabled()
        viewState.bindGeoZoneNotificationsState(isEnabled)
    }
}
