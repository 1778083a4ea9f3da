/*
 * View contract for the geozone-name screen; it adds to BasicView one call whose latest value Moxy
 * replays to attached views.
 */
package ru.telvolin.search.presentation.screens.geozones.name.create

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.telvolin.search.presentation.screens.core.BasicView

interface GeoZoneNameCreateView : BasicView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun bindGeoZoneNotificationsState(isGeoZoneNotificationsEnabled: Boolean)
}
