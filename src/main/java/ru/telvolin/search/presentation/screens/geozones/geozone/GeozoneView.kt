/*
 * Declares what a presenter can tell the geozone screen, from switch and card state to the contact
 * list and the map page to load. Each method uses AddToEndSingleStrategy, so Moxy's view state
 * keeps only the latest call of each kind and replays it to a view that attaches later.
 */
package ru.telvolin.search.presentation.screens.geozones.geozone

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import java.util.ArrayList

import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.presentation.screens.core.BasicView

interface GeozoneView : BasicView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun bindGeoZoneNotificationsState(isGeoZoneNotificationsEnabled: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun changeBottomVisibility()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setSwitchEnabled(isEnabled: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateCardView(name: String?, iconText: String, isChecked: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun refreshList(users: ArrayList<ContactInfo>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun wMapLoadUrl(url: String)

}
