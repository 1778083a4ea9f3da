/*
 * Turns each path list emitted by the presenter's subject into a JSON array and sends it to the
 * map as a setPaths command. Each path object carries its locations, hash id, type and icon name.
 */
package ru.telvolin.search.presentation.screens.main.pathshistory

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.functions.Consumer
import ru.telvolin.search.data.models.path.Path
import ru.telvolin.search.data.models.path.TypeEnum
import ru.telvolin.search.data.models.poi.attributes.Attributes

class SetPathsConsumer(private val presenter: LegacyPathsHistoryPresenter) : Consumer<Any> {
  override fun accept(t: Any) {
    (t as List<Path>).let { pathsList ->
      val pathJsonArray = JsonArray()
      pathsList.forEach {
        val path = it
        val pathObj = JsonObject()
        val locationsArray = JsonArray()
        path.locationList.forEach { location ->
          locationsArray.add(JsonObject().apply {
            addProperty("lat", location.getLatitude())
            addProperty("lon", location.getLongitude())
          })
        }
        pathObj.add("locations", locationsArray)
        pathObj.addProperty("id", path.hash)
        // Standing paths are typed STANDING; any other path is typed by its movingType.
        if (path.type == TypeEnum.STANDING.name) {
          pathObj.addProperty(
            "type",
            TypeEnum.STANDING.name
          )
        } else pathObj.addProperty(
          "type",
          path.movingType
        )
        // The icon comes from the address POI, then the geozone POI, and falls back to the check
        // icon.
        var poi = path.getPoi(presenter.addresses)
        if (poi == null) {
          poi = path.getPoi(presenter.geozones)
        }
        var iconName = ""
        if (poi == null) {
          iconName = "${Attributes.ICON_CONVERTER[Attributes.Icons.icons_check]}"
        } else iconName = poi.attributes.iconText
        pathObj.addProperty(
          "iconName",
          iconName
        )
        pathJsonArray.add(pathObj)
      }
      // Holding the lock across the push and the run means the command that is popped is this
      // setPaths one.
      synchronized(presenter.jsCommandsStack) {
        presenter.jsCommandsStack.push("javascript:setPaths($pathJsonArray)")
        presenter.runNextCommand()
      }
    }
  }
}
