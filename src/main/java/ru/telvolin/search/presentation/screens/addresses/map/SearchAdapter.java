/*
 * Shows a list of GeoObject search results in a RecyclerView, one row per entry in mGeoObjects,
 * with the name and text of each. The adapter starts with an empty list and holds a reference to
 * the map fragment it was built with. Every row is inflated from one layout, so there is only one
 * view type. Each holder keeps the GeoObject it last bound and a click listener built around
 * itself.
 */
package ru.telvolin.search.presentation.screens.addresses.map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.telvolin.search.R;
import ru.telvolin.search.data.models.geo.GeoObject;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    public final AddressMapFragment mFragment;
    /**
     * The list starts empty and is created only here; getItemCount and onBindViewHolder read it
     * directly, so its contents set both the row count and what each row shows.
     */
    public final List<GeoObject> mGeoObjects;

    public SearchAdapter(final AddressMapFragment fragment)
    {
        super();
        mFragment = fragment;
        mGeoObjects = new ArrayList<>();
    }

    @Override
    public int getItemCount()
    {
        return mGeoObjects.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
    {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        final ViewHolder viewHolder = (ViewHolder)holder;
        // The bound object is stored on the holder as well as shown, and is replaced each time a
        // recycled holder is bound to a new position.
        viewHolder.mGeoObject = mGeoObjects.get(position);
        viewHolder.tvSearchName.setText(viewHolder.mGeoObject.getName());
        viewHolder.tvSearchDescription.setText(viewHolder.mGeoObject.getText());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType)
    {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.item_geos_search, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public final TextView tvSearchName;
        public final TextView tvSearchDescription;

        /**
         * Null until the first bind; afterwards it is the GeoObject of the row this holder
         * currently shows.
         */
        public GeoObject mGeoObject = null;

        public ViewHolder(@NonNull View view)
        {
            super(view);
            tvSearchName = view.findViewById(R.id.tvSearchName);
            tvSearchDescription = view.findViewById(R.id.tvSearchDescription);
            // The listener is attached once, when the holder is created, and is given the holder
            // rather than a position.
            view.setOnClickListener(new ViewHolderClickListener(this));
        }

        /**
         * Returns the enclosing adapter, which this inner class can reach without storing a field.
         */
        public SearchAdapter getAdapter() {
            return SearchAdapter.this;
        }


    }
}
