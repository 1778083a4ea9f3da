/*
 * Puts the geozone screen into the filled circle state, largely the reverse of the empty state. It
 * shows the radius text, remove button, radius slider and colour strip, and hides the draw button,
 * marker and help text. Running marker and controls animations are cleared. Views are found
 * through fragment.geozoneView rather than requireView().
 */
package ru.telvolin.search.presentation.screens.geozones.map

import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ru.telvolin.search.R
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.show

class GeozoneShowCircleFill(private val fragment: GeozoneMapFragment) : Runnable {

    override fun run() {
        fragment.geozoneView.findViewById<TextView>(R.id.tvRadius).show()
        // Called right after the radius label becomes visible.
        fragment.refreshRadius()
        fragment.geozoneView.findViewById<FloatingActionButton>(R.id.fabRemove).show()
        fragment.geozoneView.findViewById<FloatingActionButton>(R.id.fabDraw).hide()
        fragment.geozoneView.findViewById<AppCompatImageView>(R.id.ivMarker).hide()
        fragment.geozoneView.findViewById<AppCompatImageView>(R.id.ivMarker).clearAnimation()
        fragment.geozoneView.findViewById<LinearLayout>(R.id.llControls).clearAnimation()
        fragment.geozoneView.findViewById<TextView>(R.id.tvHelp).hide()
        fragment.geozoneView.findViewById<AppCompatSeekBar>(R.id.sbRadius).show()
        fragment.geozoneView.findViewById<AppCompatSeekBar>(R.id.sbRadius).isEnabled = true
        // The listener is removed before progress is set, so this programmatic change never
        // reaches the fragment. It is then restored so later drags do.
        fragment.geozoneView.findViewById<AppCompatSeekBar>(R.id.sbRadius)
            .setOnSeekBarChangeListener(null)
        // The slider value is the stored radius itself, with no scaling.
        fragment.geozoneView.findViewById<AppCompatSeekBar>(R.id.sbRadius).progress =
            fragment.mGeozone.geopoint.properties.radius
        fragment.geozoneView.findViewById<AppCompatSeekBar>(R.id.sbRadius)
            .setOnSeekBarChangeListener(fragment)
        fragment.geozoneView.findViewById<HorizontalScrollView>(R.id.hsvColors).show()
        // selectColor and the redraw run after every view is in place.
        fragment.selectColor()
        fragment.onRefreshGeoZoneDraw()
    }
}
