/*
 * Syncs the geozones drawn in the map's web view with the presenter's geozone store by queuing
 * JavaScript command strings on the presenter. It first removes ids from geoZonesInMap whose zone
 * no longer exists. It then takes the zones for the selected user, or all zones when none is
 * selected, and queues an update call for zones already on the map or a create call for new zones
 * with non-empty geometry. geoZonesInMap is the shared record of what the map shows and changes in
 * step with each queued command, so the next refresh compares against it. The work runs in its own
 * coroutine, whose Job is returned.
 */
package ru.telvolin.search.presentation.screens.main

import com.google.gson.JsonArray
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.telvolin.search.data.models.poi.geopoint.geometry.GeometryTypeEnum

/**
 * Генерация вызовов JS методов управления геозонами
 */
class MainFragmentPresenterRefreshGeoZonesClosure2(
    private val presenter: MainFragmentPresenter
) : suspend (CoroutineScope) -> Job {

    /**
     * Passing a fresh Job() to launch makes it the parent instead of the scope's job, so
     * cancelling the scope's job does not cancel this refresh; the caller keeps the returned Job
     * to join or cancel it.
     */
    override suspend fun invoke(scope: CoroutineScope): Job =
        scope.launch(Job()) {
            with(presenter) {
                // сначала удаляем с карты геозоны, которые уже удалены
                geoZonesInMap.forEach { id ->
                    if (geoZones.getById(id) == null) {
                        // forEach walks the collection as read when the loop started, and minus
                        // builds a new collection, so reassigning geoZonesInMap inside the loop
                        // does not disturb the iteration.
                        val list = geoZonesInMap.minus(id)
                        geoZonesInMap = list // удаление элемента
                        addCommand("javascript:deleteGeozone('$id')")
                        // runNextCommand is called after each queued delete, and again once after
                        // all adds and updates are queued.
                        runNextCommand()
                    }
                }

                // Отбираем список активных геозон у текущего выбранного пользователя
                val user = selectedUser
                // When a user is selected, getByUser gets the rules as well and narrows the set to
                // that user's zones; with no selected user every stored zone is considered.
                val list = if (user != null) geoZones.getByUser(user, rules) else geoZones.getAll()

                // добавляем/изменяем геозоны
                list.forEach { geoZone ->

                    if (geoZonesInMap.contains(geoZone.poiId)) {

                        if (geoZonesInMap.contains(geoZone.poiId)) {

                            // users and forAllUsers become the second and third JS arguments.
                            // Example: rules for this zone with userId 5, 7, then null give users
                            // [5,7] and forAllUsers true, because ids seen before the null rule
                            // stay in the array. With no rules the call gets [] and false.
                            val users = JsonArray()
                            val geozoneRules = rules.getByGeozoneId(geoZone.poiId)
                            var forAllUsers = false

                            for (geozoneRule in geozoneRules) {
                                if (geozoneRule.userId == null) {
                                    // Правило без пользователя означает геозону для всех, дальше не смотрим
                                    forAllUsers = true
                                    break
                                }
                                users.add(geozoneRule.userId)
                            }

                            // Обновляем геозону на карте
                            val js = when (geoZone.geopoint.geometry.getType()) {
                                GeometryTypeEnum.Point -> {
                                    // The !! assertion means a Point geometry whose getPoint()
                                    // returns null throws here and ends this coroutine.
                                    val point = geoZone.geopoint.geometry.getPoint()!!
                                    val stringBuilder = StringBuilder("javascript:updateCircle('")
                                        .append(geoZone.poiId)
                                        .append("', ")
                                        .append(users)
                                        .append(", ")
                                        .append(forAllUsers)
                                        .append(", ")
                                        // широта
                                        .append(point[1])
                                        .append(", ")
                                        // долгота
                                        .append(point[0])
                                        .append(", ")
                                        // радиус
                                        .append(geoZone.geopoint.properties.radius)
                                        .append(", '")
                                        // цвет
                                        .append(geoZone.attributes.colorSafe)
                                        .append("')")

                                    stringBuilder.toString()
                                }
                                else -> {
                                    val stringBuilder = StringBuilder("javascript:updateCustom('")
                                        .append(geoZone.poiId)
                                        .append("', ")
                                        .append(users)
                                        .append(", ")
                                        .append(forAllUsers)
                                        .append(", ")
                                        // поинты полигона
                                        .append(geoZone.geopoint.geometry.getPolygonAsString())
                                        .append(", '")
                                        // цвет
                                        .append(geoZone.attributes.colorSafe)
                                        .append("')")

                                    stringBuilder.toString()
                                }
                            }
                            // Updates are only queued here; they run after the final
                            // runNextCommand.
                            addCommand(js)
                        }
                    } else {

                        // Zones with empty geometry are neither drawn nor recorded in
                        // geoZonesInMap. They are checked again on every refresh and are added
                        // once they have geometry.
                        if (!geoZonesInMap.contains(geoZone.poiId) && !geoZone.geopoint.geometry.isEmpty()) {
                            // The id is recorded before the command is built, so on the next
                            // refresh this zone takes the update branch.
                            geoZonesInMap = geoZonesInMap.plus(geoZone.poiId)

                            val users = JsonArray()
                            val geozoneRules = rules.getByGeozoneId(geoZone.poiId)
                            var forAllUsers = false

                            for (geozoneRule in geozoneRules) {
                                if (geozoneRule.userId == null) {
                                    // Правило без пользователя означает геозону для всех, дальше не смотрим
                                    forAllUsers = true
                                    break
                                }
                                users.add(geozoneRule.userId)
                            }

                            // Добавляем геозону на карту
                            val js = when (geoZone.geopoint.geometry.getType()) {
                                GeometryTypeEnum.Point -> {
                                    val point = geoZone.geopoint.geometry.getPoint()!!
                                    val stringBuilder = StringBuilder("javascript:createCircle('")
                                        .append(geoZone.poiId)
                                        .append("', ")
                                        .append(users)
                                        .append(", ")
                                        .append(forAllUsers)
                                        .append(", ")
                                        // широта
                                        .append(point[1])
                                        .append(", ")
                                        // долгота
                                        .append(point[0])
                                        .append(", ")
                                        // радиус
                                        .append(geoZone.geopoint.properties.radius)
                                        .append(", '")
                                        // цвет
                                        .append(geoZone.attributes.colorSafe)
                                        .append("')")

                                    stringBuilder.toString()
                                }
                                else -> {
                                    val stringBuilder = StringBuilder("javascript:createCustom('")
                                        .append(geoZone.poiId)
                                        .append("', ")
                                        .append(users)
                                        .append(", ")
                                        .append(forAllUsers)
                                        .append(", ")
                                        // поинты полигона
                                        .append(geoZone.geopoint.geometry.getPolygonAsString())
                                        .append(", '")
                                        // цвет
                                        .append(geoZone.attributes.colorSafe)
                                        .append("')")

                                    stringBuilder.toString()
                                }
                            }
                            addCommand(js)
                        }
                    }
                }
                // This single call after the loop starts the queued update and create commands.
                runNextCommand()
            }
        }
}
