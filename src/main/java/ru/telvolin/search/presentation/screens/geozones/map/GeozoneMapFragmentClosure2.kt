/*
 * Draws the fragment's geozone by sending JavaScript calls into its WebView, either as a circle
 * from the stored radius or as a custom polygon, always coloured with colorSafe.
 */
package ru.telvolin.search.presentation.screens.geozones.map

// Draws the geozone in the map page: 0 - circle, 1 and 2 - polygon with the given flag
class GeozoneMapFragmentClosure2(private val id: Int, private val capture: Any) : Runnable {

    override fun run() {
        // capture must be a GeozoneMapFragment or the cast throws; ids 1 and 2 differ only in the
        // leading boolean passed to createCustom.
        when (id) {
            0 -> with(capture as GeozoneMapFragment) {
                // webView is nullable, so nothing is drawn when it is absent.
                webView?.loadUrl("javascript:createCircle(true, 0, 0, ${mGeozone.geopoint.properties.radius}, '${mGeozone.attributes.colorSafe}')")
            }
            1 -> with(capture as GeozoneMapFragment) {
                webView?.loadUrl("javascript:createCustom(true, ${mGeozone.geopoint.geometry.getPolygonAsString()}, '${mGeozone.attributes.colorSafe}')")
            }
            2 -> with(capture as GeozoneMapFragment) {
                webView?.loadUrl("javascript:createCustom(false, ${mGeozone.geopoint.geometry.getPolygonAsString()}, '${mGeozone.attributes.colorSafe}')")
            }
            else -> throw NullPointerException()
        }
    }
}
