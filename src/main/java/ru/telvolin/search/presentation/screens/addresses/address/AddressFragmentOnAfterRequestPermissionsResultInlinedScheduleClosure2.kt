/*
 * Timer task that passes the presenter's lastLocation and true to the fragment's refreshMyMarker,
 * then posts a lambda holding this task to the map WebView to run 500 ms later; requireView throws
 * once the fragment has no view.
 */
package ru.telvolin.search.presentation.screens.addresses.address

import android.webkit.WebView

import java.util.TimerTask

import ru.telvolin.search.R

class AddressFragmentOnAfterRequestPermissionsResultInlinedScheduleClosure2(val fragment: AddressFragment): TimerTask() {
    override fun run() {
        fragment.refreshMyMarker(fragment.presenter.lastLocation, true)
        fragment.requireView().findViewById<WebView>(R.id.map).postDelayed(AddressFragmentOnAfterRequestPermissionsResultInlinedScheduleLambda2x1(this), 500)
    }
}
