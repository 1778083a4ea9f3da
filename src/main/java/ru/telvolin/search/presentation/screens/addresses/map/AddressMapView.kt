package ru.telvolin.search.presentation.screens.addresses.map

import ru.telvolin.search.data.models.geo.GeoObject
import ru.telvolin.search.presentation.screens.core.BasicView

interface AddressMapView : BasicView {

    /**
     * Отображает список найденных геообъектов
     */
    fun setGeoObjects(geoObjects: ArrayList<GeoObject>?)

    /**
     * Устанавливает адрес в поиске
     */
    fun setAddressText(addressString: String)

    /**
     * Показывает или убирает иконку для очистки поиска
     */
    fun isCleanSearchVisible(isCleanSearchVisible: Boolean)
}
