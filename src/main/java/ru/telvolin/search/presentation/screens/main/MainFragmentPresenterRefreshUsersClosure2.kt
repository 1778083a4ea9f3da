/*
 * Refreshes the users on the map and the related main-screen panels in a coroutine whose Job is
 * returned. Each approved, visible contact is reselected if it is the selected user. Otherwise it
 * is updated on the map or removed from it according to its showOnMap flag. The same list then
 * drives the empty-state flags and the favorites row.
 */
package ru.telvolin.search.presentation.screens.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.telvolin.search.data.models.contactinfo.StatusEnum

/**
 * Генерация вызовов JS методов управления пользователями на карте
 */
class MainFragmentPresenterRefreshUsersClosure2(
    private val presenter: MainFragmentPresenter
) : suspend (CoroutineScope) -> Job {

    override suspend fun invoke(scope: CoroutineScope): Job =
        scope.launch(Job()) {
            with(presenter) {
                val list = contactsInfo.getAllVisible(StatusEnum.APPROVED)

                list.forEach { contactInfo ->
                    if (selectedUser?.id == contactInfo.id) { // раз текущий найден был, тогда в функцию передаем true
                        selectUser(contactInfo, true)
                    } else if (contactInfo.showOnMap) {
                        updateUserOnMap(contactInfo, false)
                    } else {
                        deleteUserFromMap(contactInfo.id)
                    }
                }

                if (isFeatureGeoZoneNotificationsEnabled) {
                    mViewStateAsView.updateNotificationsButton(getNotificationsCount())
                }

                // Пользователи
                val noUsers = subscriptions.light == null && list.isEmpty()
                val noGeozone = subscriptions.light == null && geoZones.getAll().isEmpty()
                mViewStateAsView.bindAddNewInfo(noUsers, noGeozone)

                // Регулярные передвижения
                if (localData.isFavoriteButtonsVisible()) {
                    // With switchFavorite set, up to 5 contacts marked favorite are shown;
                    // otherwise the first 3 contacts are shown whatever their flag. Example: 10
                    // contacts with 2 favorites give 2 entries or 3.
                    val favorites = when {
                        switchFavorite -> {
                            list.filter { it.attributes.isFavorite }.take(5)
                        }
                        else -> list.take(3)
                    }
                    mViewStateAsView.bindFavorites(favorites)
                }
            }
        }
}
