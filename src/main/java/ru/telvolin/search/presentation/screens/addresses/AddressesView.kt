/*
 * Address screen contract: drop a POI from the list and report the removal outcome.
 */
package ru.telvolin.search.presentation.screens.addresses

import ru.telvolin.search.data.models.poi.Poi
import ru.telvolin.search.presentation.screens.core.BasicView

interface AddressesView : BasicView {
    fun deletePoiFromAdapter(poi: Poi?)
    fun showRemoveDialog(throwable: Throwable?)
}
