/*
 * Callbacks the geozone list raises for adding, removing, editing and selecting a geozone.
 */
package ru.telvolin.search.presentation.screens.geozones

import ru.telvolin.search.data.models.poi.Poi

internal interface GeozonesClickListener {

    fun onAddGeozoneClick()

    fun onGeozoneRemoveClick(geozone: Poi)

    fun onChangeClick(geozone: Poi)

    fun onRouteToGeozoneClick(geozone: Poi)
}
