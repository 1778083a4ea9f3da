/*
 * Keeps the address search box and the map page in step when the search field gains focus. When
 * the field gets focus and the slAddress panel is not already expanded, it expands the panel,
 * recolours the root view, asks the map page for its camera if the map is ready, and attaches the
 * search watcher. If the panel is already expanded, or the fragment has no view, nothing happens.
 */
package ru.telvolin.search.presentation.screens.addresses.map

import android.view.View
import android.widget.TextView

import com.sothree.slidinguppanel.SlidingUpPanelLayout

import ru.telvolin.search.R
import ru.telvolin.search.presentation.utils.ColorUtil

class AddressMapFragmentOnBeforeOnAfterCreateViewClosure3(val fragment: AddressMapFragment) :
    View.OnFocusChangeListener {

    /**
     * This watcher is passed to addTextChangedListener, so it acts as the search field's
     * TextWatcher; it is created once and reused for every focus gain.
     */
    private val searchWatcher = AddressMapFragmentOnBeforeOnAfterCreateViewSpecialInlinedLetLambda3x1(this)

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // Checking the state first means repeated focus gains on an open panel skip the whole
            // block.
            if (fragment.view?.findViewById<SlidingUpPanelLayout>(R.id.slAddress)
                            ?.panelState != SlidingUpPanelLayout.PanelState.EXPANDED) {
                fragment.view?.findViewById<SlidingUpPanelLayout>(R.id.slAddress)
                        ?.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
                fragment.view?.findViewById<View>(R.id.search)?.rootView
                        ?.setBackgroundColor(
                                ColorUtil.getColor(ru.telvolin.search.R.color.colorBackground))
                // The JavaScript call is skipped until the map page reports ready.
                if (fragment.isMapReady) {
                    fragment.webView?.loadUrl("javascript:getCamera()")
                }
                fragment.view?.findViewById<View>(R.id.search)?.let {
                    (it as TextView).removeTextChangedListener(searchWatcher)
                    it.addTextChangedListener(searchWatcher)
                }
            }
        }
    }
}
