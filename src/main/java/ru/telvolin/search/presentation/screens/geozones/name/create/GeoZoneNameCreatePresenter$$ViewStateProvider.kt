/*
 * Supplies Moxy with the view state for GeoZoneNameCreatePresenter, a fresh
 * GeoZoneNameCreateView$$State.
 */
package ru.telvolin.search.presentation.screens.geozones.name.create

import com.arellomobile.mvp.ViewStateProvider

class `GeoZoneNameCreatePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState() = `GeoZoneNameCreateView$$State`()
}
