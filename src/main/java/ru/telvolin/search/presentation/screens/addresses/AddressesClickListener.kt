/*
 * Callbacks for the three actions on an address row, each given its Poi.
 */
package ru.telvolin.search.presentation.screens.addresses

import ru.telvolin.search.data.models.poi.Poi

interface AddressesClickListener {
    fun onAddressClick(poi: Poi)
    fun onRemoveClick(poi: Poi)
    fun onChangeClick(poi: Poi)
}
