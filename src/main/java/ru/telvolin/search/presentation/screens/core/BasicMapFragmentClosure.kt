/*
 * Click listener for the map's zoom buttons that runs a JavaScript zoom function in the fragment's
 * web view.
 */
package ru.telvolin.search.presentation.screens.core

import android.view.View

class BasicMapFragmentClosure(private val id: Int, private val fragment: BasicMapFragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // Id 0 zooms in and id 1 zooms out, while any other id throws. When the fragment has no
        // web view, the click does nothing.
        when (id) {
            0 -> fragment.webView?.loadUrl("javascript:zoomIn()")
            1 -> fragment.webView?.loadUrl("javascript:zoomOut()")
            else -> throw NullPointerException()
        }
    }
}
