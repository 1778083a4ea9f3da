/*
 * Declares the callbacks the geozone list raises: opening a geozone by its id, and starting to add
 * a new one.
 */
package ru.telvolin.search.presentation.screens.notifications.settings

interface NotificationsSettingsClickListener {
    fun onGeozoneClick(poiId: String)
    fun addGeozone()
}
