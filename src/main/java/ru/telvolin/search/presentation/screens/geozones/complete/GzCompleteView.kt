/*
 * View contract the geozone-complete presenter drives: geozone details and loading a map URL.
 */
package ru.telvolin.search.presentation.screens.geozones.complete

import com.arellomobile.mvp.MvpView

interface GzCompleteView: MvpView {

    fun setGeoZoneParams(name: String?, iconText: String?, isForAll: Boolean)

    fun wMapLoadUrl(url: String)
}
