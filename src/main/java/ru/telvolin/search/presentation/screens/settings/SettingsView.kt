/*
 * Settings screen contract: the base view actions plus showing or hiding geo-zone notification
 * entries.
 */
package ru.telvolin.search.presentation.screens.settings

import ru.telvolin.search.presentation.screens.core.BasicView

interface SettingsView : BasicView {
    fun bindGeoZoneNotificationsState(isGeoZoneNotificationsEnabled: Boolean)
}
