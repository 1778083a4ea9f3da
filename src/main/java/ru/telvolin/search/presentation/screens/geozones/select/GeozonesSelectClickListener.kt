/*
 * Callback the adapter uses to report the tapped geozone.
 */
package ru.telvolin.search.presentation.screens.geozones.select

import ru.telvolin.search.data.models.poi.Poi

interface GeozonesSelectClickListener {
    fun onBackWithGeozoneClick(geozone: Poi)
}
