/*
 * Presenter for the geozone-complete screen. It keeps the map client, the geozone and rule
 * repositories and the router as public properties, while info is accepted but never stored.
 */
package ru.telvolin.search.presentation.screens.geozones.complete

import io.reactivex.Observable
import ru.telvolin.search.data.models.poi.Poi
import ru.telvolin.search.data.network.MapClient
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.rules.Rules
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen

class GzCompletePresenter(
    val mapClient: MapClient,
    info: ContactsInfo,
    val geoZones: Geozones,
    val rules: Rules,
    val router: Router
) : BasePresenter<GzCompleteView>() {

    /**
     * Both fields start null, and nothing in this class sets them.
     */
    var geoZone: Poi? = null

    var geoZoneId: String? = null

    /**
     * Pops back to the given screen in the router's back stack.
     */
    fun backTo(screen: Screen) = router.backTo(screen)

    /**
     * Observables the pull-to-refresh runs: geozones and their rules.
     */
    fun getTaskList(): List<Observable<Boolean>>? = listOf(geoZones.updatingAll(true), rules.updatingAll(true))
}
