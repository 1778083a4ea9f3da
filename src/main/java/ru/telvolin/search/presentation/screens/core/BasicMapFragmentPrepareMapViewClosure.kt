/*
 * Builds the map page and loads it into the fragment's web view. On the Default dispatcher it
 * reads the fragment's map asset and inlines maps/map.js in place of its script tag. It then
 * substitutes placeholder tokens with the fragment's coordinates and zoom, fixed zoom limits, and
 * two values from the PREFERENCES shared preferences: the map layer name and the geozones flag.
 * Because the script is inlined first, tokens inside map.js are substituted too. The finished HTML
 * is then loaded into the web view back in the caller's context. If the map asset cannot be read,
 * every replacement is skipped and the result is null.
 */
package ru.telvolin.search.presentation.screens.core

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.data.room.dao.ConfigDao

class BasicMapFragmentPrepareMapViewClosure(private val fragment: BasicMapFragment) :
    suspend (CoroutineScope) -> Unit {

    @Suppress("BlockingMethodInNonBlockingContext")
    override suspend fun invoke(scope: CoroutineScope) {

        // prepare map HTML
        val html = withContext(Dispatchers.Default) {

            // MAP_GEOZONES becomes the stored flag, which is true when unset, or false when the
            // fragment has no context.
            ConfigDao.loadAssetTextAsString(
                fragment.resources,
                fragment.fragmentSettings.mapAssetFileName
            )?.replace(
                "<script src=\"map.js\"></script>",
                "<script>${ConfigDao.loadAssetTextAsString(fragment.resources, "maps/map.js")}</script>"
            )?.replace("MAP_LAT", fragment.mLatitude.toString())
                ?.replace("MAP_LON", fragment.mLongitude.toString())
                ?.replace("MAP_ZOOM", fragment.mZoom.toString())
                ?.replace("MAP_KIND_CRS", "")
                ?.replace("MAP_KIND_YANDEX", "")
                ?.replace("MAP_KIND_OPEN", "")
                ?.replace("MAP_KIND_RUMAP", "")
                ?.replace(
                    "MAP_KIND_LAYER",
                    when (fragment.context?.getSharedPreferences(
                        "PREFERENCES",
                        Context.MODE_PRIVATE
                    )
                        ?.getString("KEY_MAP_KIND", LocalData.MapKindEnum.YANDEX.name)
                        ?.let { LocalData.MapKindEnum.valueOf(it) }) {

                        // A stored YANDEX name, or no stored value, picks yandexLayer. A missing
                        // context gives a null subject, which falls through to ruMapLayer.
                        LocalData.MapKindEnum.YANDEX -> "yandexLayer"
                        // For example, KEY_MAP_KIND set to "OSM" maps to openLayer.
                        LocalData.MapKindEnum.OSM -> "openLayer"
                        else -> "ruMapLayer"
                    }
                )
                ?.replace(
                    "MAP_GEOZONES",
                    fragment.context?.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE)
                        ?.getBoolean("KEY_GEOZONES", true)
                        ?.toString() ?: false.toString()
                )
                ?.replace("MAP_MAX_ZOOM", "18")
                ?.replace("MAP_MIN_ZOOM", "3")
                ?.replace(
                    "SELECT_ZOOM",
                    "18"
                )
        }

        // load the prepared HTML into the web view
        fragment.webView?.loadDataWithBaseURL("", html, "text/html", "UTF-8", "")
    }
}
