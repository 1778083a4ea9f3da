/*
 * Switches the geozone screen into the filled circle layout; for id 1 it first checks whether
 * tvHelp is visible and otherwise calls refreshArea instead.
 */
package ru.telvolin.search.presentation.screens.geozones.map

import android.view.View
import ru.telvolin.search.R

class GeozoneMapFragmentClosure3(private val id: Int, private val capture: Any) : Runnable {

    override fun run() {
        when (id) {
            0 -> with(capture as GeozoneMapFragment) {
                // GeozoneShowCircleFill changes views, so it is posted to the UI thread; with no
                // activity it is skipped.
                activity?.runOnUiThread(GeozoneShowCircleFill(this))
            }
            1 -> with(capture as GeozoneMapFragment) {
                // the help text is visible only while the circle mode is shown
                val help: View = requireView().findViewById(R.id.tvHelp)
                val circle: Boolean = help.visibility == View.VISIBLE
                if (circle) {
                    activity?.runOnUiThread(GeozoneShowCircleFill(this))
                } else {
                    // Unlike the circle branch, refreshArea is called directly on whatever thread
                    // runs this.
                    refreshArea()
                }
            }
            else -> throw NullPointerException()
        }
    }
}
