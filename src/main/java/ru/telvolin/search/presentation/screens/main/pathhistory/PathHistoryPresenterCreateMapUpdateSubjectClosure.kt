/*
 * Turns a list of paths into a JSON array for the map, with one object per path holding its
 * points, id, type and icon name. The work runs inside fromCallable, so it happens on whatever
 * scheduler subscribes, and any exception reaches the subscriber as an error.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.functions.Function
import ru.telvolin.search.data.models.path.Path
import ru.telvolin.search.data.models.path.TypeEnum
import ru.telvolin.search.data.models.poi.attributes.Attributes

class PathHistoryPresenterCreateMapUpdateSubjectClosure(
    private val presenter: PathHistoryPresenter
) : Function<List<Path>, Observable<JsonArray>> {

    override fun apply(paths: List<Path>): Observable<JsonArray> =
        Observable.fromCallable {
            JsonArray().also { jsonArray ->
                paths.forEach { path ->
                    val jsonObject = JsonObject()

                    val locations = JsonArray()
                    // Each point becomes a lat/lon object, kept in the path's own order.
                    path.locationList.forEach { point ->
                        val locationObject = JsonObject()
                        locationObject.addProperty("lat", point.getLatitude())
                        locationObject.addProperty("lon", point.getLongitude())
                        locations.add(locationObject)
                    }

                    jsonObject.add("locations", locations)
                    jsonObject.addProperty("id", path.hash)

                    // Standing paths are labelled STANDING, and every other path carries its
                    // moving type in place of its own type.
                    if (path.type == TypeEnum.STANDING.name) {
                        jsonObject.addProperty("type", TypeEnum.STANDING.name)
                    } else {
                        jsonObject.addProperty("type", path.movingType)
                    }

                    // Addresses are checked before geozones, so an address match wins. With no
                    // match in either, the default check icon is used.
                    val poi = path.getPoi(presenter.addresses) ?: path.getPoi(presenter.geozones)
                    val iconName: String = if (poi == null) {
                        Attributes.ICON_CONVERTER.get(Attributes.Icons.icons_check).toString()
                    } else {
                        poi.attributes.iconText
                    }
                    jsonObject.addProperty("iconName", iconName)

                    jsonArray.add(jsonObject)
                }
            }
        }
}
