/*
 * Click handler for a search result row. It stops the presenter's current subscriptions, empties
 * the adapter list, and writes the chosen object's name into the search field. It then collapses
 * the slAddress panel, calls the activity's hide extension, and, once the map is ready, centres
 * the map page on the object. requireView throws if the fragment has no view at click time.
 */
package ru.telvolin.search.presentation.screens.addresses.map

import android.view.View
import android.webkit.WebView
import android.widget.EditText

import com.sothree.slidinguppanel.SlidingUpPanelLayout

import ru.telvolin.search.R
import ru.telvolin.search.presentation.extensions.hide

internal class ViewHolderClickListener(private val holder: SearchAdapter.ViewHolder)
    : View.OnClickListener {
    override fun onClick(view: View?) {
        val mFragment = holder.adapter.mFragment
        val mGeoObject = holder.mGeoObject
        // The subscriptions are cleared before the list is emptied, so a search still in progress
        // is not meant to refill it afterwards.
        mFragment.presenter.compositeDisposable.clear()
        mFragment.mAdapter?.mGeoObjects?.clear()
        mFragment.mAdapter?.notifyDataSetChanged()
        mFragment.view?.findViewById<View>(R.id.search)?.findViewById<EditText>(R.id.etSearch)?.setText(mGeoObject.name)
        // Only a panel that is not already collapsed is set to collapsed.
        if (mFragment.requireView().findViewById<SlidingUpPanelLayout>(R.id.slAddress).panelState != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            mFragment.requireView().findViewById<SlidingUpPanelLayout>(R.id.slAddress).panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        }
        mFragment.activity?.hide()
        if (mFragment.isMapReady) {
            // Longitude goes first: a longitude of 49.1 and a latitude of 55.8 build
            // "javascript:setCenter(49.1, 55.8)".
            mFragment.requireView().findViewById<WebView>(R.id.map).loadUrl("javascript:setCenter(" + mGeoObject.longitude + ", " + mGeoObject.latitude + ")")
        }
    }

}
