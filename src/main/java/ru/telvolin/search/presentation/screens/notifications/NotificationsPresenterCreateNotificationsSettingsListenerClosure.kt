/*
 * Settings-screen click handler that navigates through the presenter's router. Adding a geozone
 * opens map creation, and tapping a geozone opens its rules editor for presenter.filter.userId,
 * which throws if that id is null.
 */
package ru.telvolin.search.presentation.screens.notifications

import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.notifications.settings.NotificationsSettingsClickListener

class NotificationsPresenterCreateNotificationsSettingsListenerClosure(
    private val presenter: NotificationsPresenter
) : NotificationsSettingsClickListener {

    override fun addGeozone() {
        presenter.router.navigateTo(
            Screens.GzMapCreate()
        )
    }

    override fun onGeozoneClick(poiId: String) {
        presenter.router.navigateTo(
            Screens.GzRulesEdit(
                userId = presenter.filter.userId!!,
                geoZoneId = poiId
            )
        )
    }

}
