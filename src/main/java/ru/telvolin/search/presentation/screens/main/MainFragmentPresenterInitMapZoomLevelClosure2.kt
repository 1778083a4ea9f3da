package ru.telvolin.search.presentation.screens.main

import com.google.gson.JsonArray
import kotlinx.coroutines.CoroutineScope
import ru.telvolin.search.data.models.contactinfo.StatusEnum

class MainFragmentPresenterInitMapZoomLevelClosure2(
    private val presenter: MainFragmentPresenter
) : suspend (CoroutineScope) -> Unit {
    /**
     * Fits all approved visible contacts on the map, or shows the own location if there are none
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val usersList = presenter.contactsInfo.getAllVisible(StatusEnum.APPROVED)
        if (usersList.isEmpty()) {
            presenter.onFindMeClick()
        } else {
            val ids = JsonArray()
            for (u in usersList) {
                ids.add(u.id)
            }
            presenter.selectGroupOfObjectsOnMap(ids, presenter.isLocationGranted)
        }
    }
}
