/*
 * Drives the two switches of the map settings dialog: the id chosen at construction decides
 * whether a toggle writes geozone visibility or map zoom into the dialog's local data, then tells
 * the dialog listener.
 */
package ru.telvolin.search.presentation.screens.core

import android.widget.CompoundButton

class MapSettingsCheckedChangeListener(private val id: Int, private val captured: Any) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        button: CompoundButton?,
        isChecked: Boolean
    ) {
        // Any id other than 0 or 1 throws as soon as the box is toggled.
        when (id) {
            0 -> {
                (captured as MapSettingsDialogFragment).mLocalData.setGeozonesVisibilty(isChecked)
                captured.mOnDialogListener?.onGeozoneChanged()
            }
            1 -> {
                (captured as MapSettingsDialogFragment).mLocalData.isMapZoom = isChecked
                captured.mOnDialogListener?.onZoomChanged()
            }
            else -> throw KotlinNullPointerException()
        }
    }
}
