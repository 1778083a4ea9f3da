/*
 * Shows path items in a RecyclerView. Each row gets its item, its address and interval text, and
 * an icon chosen from the POI's icon text. Rows are inflated from one layout, and clicks go to the
 * listener passed in.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.search.R

class PathHistorySelectedAdapter(
    val pathItemClickListener: OnSelectedPathItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter, so the caller has to trigger the refresh
     * itself.
     */
    var paths: List<PathItem> = emptyList()


    override fun getItemCount() = paths.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PathHistorySelectedViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.layout_path_history_selected_bottom_item, parent, false
        ), pathItemClickListener
    )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as PathHistorySelectedViewHolder
        val pathItem = paths[position]
        holder.pathItem = pathItem
        // With no standing path the address shows the no-data string, while the time text is set
        // to null.
        holder.tvAddress.text = pathItem.pathStanding?.addressText ?: holder.itemView.context.getString(R.string.no_data)
        holder.tvTime.text = pathItem.pathStanding?.intervalText
        val iconText = pathItem.poi?.attributes?.iconText ?: ""
        // Three specific icon strings map to grey drawables; any other value, including a missing
        // POI, gets the generic drawable.
        holder.ivIcon.background =
            when (iconText) {
                "\uec7e" ->
                    holder.itemView.context.getDrawable(R.drawable.ic_home_grey)
                "\uec8c" ->
                    holder.itemView.context.getDrawable(R.drawable.ic_work_grey)
                "\uec85" ->
                    holder.itemView.context.getDrawable(R.drawable.ic_school_grey)
                else ->
                    holder.itemView.context.getDrawable(R.drawable.ic_other_grey)
            }
    }
}
