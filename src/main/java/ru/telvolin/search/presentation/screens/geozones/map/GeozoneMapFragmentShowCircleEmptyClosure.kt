/*
 * Puts the geozone screen into the empty circle state. It hides the radius text, remove and draw
 * buttons, marker, radius slider and colour strip. The help text shows the circle hint, and the
 * geozone drawing is refreshed last. When withAnimation is set, the controls bar also slides into
 * place. Every view is looked up through requireView(), so this must run while the fragment has a
 * view.
 */
package ru.telvolin.search.presentation.screens.geozones.map

import android.view.animation.TranslateAnimation
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ru.telvolin.search.R
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.utils.ScreenUtil

class GeozoneMapFragmentShowCircleEmptyClosure(private val fragment: GeozoneMapFragment, private val withAnimation: Boolean) :
    Runnable {

    override fun run() {
        fragment.requireView().findViewById<TextView>(R.id.tvRadius).hide()
        // The labelled block lets return@run skip only the animation, while the rest of run still
        // executes.
        run {
            if (!withAnimation) return@run
            // Starts ScreenUtil.m56dp pixels below its final place and moves up to it.
            val ani = TranslateAnimation(
                /* fromXDelta = */ 0.0f,
                /* toXDelta = */ 0.0f,
                /* fromYDelta = */ ScreenUtil.m56dp.toFloat(),
                /* toYDelta = */ 0.0f
            )
            // The slide waits 1000 ms before starting and then lasts 300 ms.
            ani.startOffset = 1000
            ani.duration = 300
            fragment.requireView().findViewById<LinearLayout>(R.id.llControls)
                .startAnimation(ani)
        }
        fragment.requireView().findViewById<FloatingActionButton>(R.id.fabRemove).hide()
        fragment.requireView().findViewById<FloatingActionButton>(R.id.fabDraw).hide()
        fragment.requireView().findViewById<AppCompatImageView>(R.id.ivMarker).hide()
        // Stops any animation still playing on the hidden marker.
        fragment.requireView().findViewById<AppCompatImageView>(R.id.ivMarker)
            .clearAnimation()
        fragment.requireView().findViewById<TextView>(R.id.tvHelp).show()
        fragment.requireView().findViewById<TextView>(R.id.tvHelp)
            .setText(R.string.geozone_map_help_circle)
        fragment.requireView().findViewById<AppCompatSeekBar>(R.id.sbRadius).hide()
        fragment.requireView().findViewById<HorizontalScrollView>(R.id.hsvColors).hide()
        // Runs after all view changes are made.
        fragment.onRefreshGeoZoneDraw()
    }
}
