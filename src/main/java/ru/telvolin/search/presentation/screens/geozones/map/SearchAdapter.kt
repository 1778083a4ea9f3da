/*
 * Lists GeoObject search results in a RecyclerView, each row showing name and text and carrying a
 * click handler. A click clears the list and copies the object's text into the search field. It
 * records that text in GeozoneMapFragment.searchItemText, the value the NOT_SEARCH_ITEM_TEXT
 * predicate compares against. It then collapses the sliding panel and, once the map is ready,
 * centres the WebView map on the object.
 */
package ru.telvolin.search.presentation.screens.geozones.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import ru.telvolin.search.R
import ru.telvolin.search.data.models.geo.GeoObject
import ru.telvolin.search.data.room.dao.ConfigDao

class SearchAdapter(val mFragment: GeozoneMapFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list; setAddresses clears and refills it in place.
     */
    val mGeoObjects: MutableList<GeoObject> = mutableListOf()

    override fun getItemCount(): Int = mGeoObjects.size

    /**
     * A new listener is set on every bind, so a recycled row never keeps its previous object's
     * click.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).mGeoObject = mGeoObjects[position]
        holder.tvSearchName.text = holder.mGeoObject.name
        holder.tvSearchDescription.text = holder.mGeoObject.text
        holder.view.setOnClickListener(GeozoneOnClickSearchItem(mFragment, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_geos_search, parent, false)
        return ViewHolder(view)
    }

    /**
     * Null simply empties the list; either way every row is redrawn.
     */
    fun setAddresses(geos: List<GeoObject>?) {
        mGeoObjects.clear()
        geos?.let {
            mGeoObjects.addAll(it)
        }
        notifyDataSetChanged()
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Set only in onBindViewHolder, so reading it before a bind throws.
         */
        lateinit var mGeoObject: GeoObject
        val tvSearchName: TextView
        val tvSearchDescription: TextView

        init {
            tvSearchName = view.findViewById<View>(R.id.tvSearchName) as TextView
            tvSearchDescription = view.findViewById<View>(R.id.tvSearchDescription) as TextView
        }
    }
}

// Puts the chosen address into the search field and centers the map on it
class GeozoneOnClickSearchItem(
    private val mFragment: GeozoneMapFragment,
    private val holder: SearchAdapter.ViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        val mGeoObject = holder.mGeoObject
        // Empties the result list before the search field is updated.
        mFragment.mAdapter?.setAddresses(null)
        mFragment.view?.findViewById<View>(R.id.search)
            ?.findViewById<EditText>(R.id.etSearch)
            ?.setText(mGeoObject.text)
        // The text is read back from the field; if the fragment has no view, text is null and the
        // stored value becomes the string "null".
        val text = mFragment.view?.findViewById<View>(R.id.search)
            ?.findViewById<EditText>(R.id.etSearch)
            ?.text
        GeozoneMapFragment.searchItemText = text.toString()
        mFragment.geozoneView.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        mFragment.activity?.let { ConfigDao.DefaultImpls.hide(it) }
        // setCenter takes longitude first, then latitude; nothing is sent until isMapReady is
        // true.
        if (mFragment.isMapReady) {
            mFragment.requireView().findViewById<WebView>(R.id.map)
                .loadUrl("javascript:setCenter(" + mGeoObject.longitude + ", " + mGeoObject.latitude + ")")
        }
    }
}
