/*
 * Shows the children of one FAQ node as a list of title rows followed by one extra row, a support
 * banner with a send-message button. Layout resource ids serve as view types, so
 * onCreateViewHolder inflates the type directly and picks the holder class from it. Title row
 * clicks and the banner button both report to the same listener.
 */
package ru.telvolin.search.presentation.screens.support.faq

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.telvolin.search.R

internal class FaqHeadersAdapter(private val headers: List<FaqNode>,
                                 private val listener: OnFaqHeadersClickListener) :
    RecyclerView.Adapter<FaqHeadersAdapter.ViewHolder>() {

    /**
     * One more than the header count, because the last position always holds the banner; an empty
     * header list still yields 1 row.
     */
    override fun getItemCount(): Int = headers.size + 1

    override fun getItemViewType(position: Int): Int {
        // With 3 headers, positions 0 to 2 get title rows and position 3 gets the banner.
        return if (position in headers.indices) R.layout.item_faq_headers else R.layout.view_support_message_banner
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Banner holders need no per-position binding.
        if (holder is ViewHolder.ItemViewHolder) {
            val header = headers.getOrNull(position)
            header?.let {
                holder.run {
                    // Only the last header hides its divider: with 3 headers, position 2 gets GONE
                    // and positions 0 and 1 get VISIBLE.
                    val notLastElement = position < headers.size - 1
                    this.header.text = it.title
                    divider.visibility = if (!notLastElement) View.GONE else View.VISIBLE
                    // Set on every bind because recycled holders move between headers.
                    itemView.setOnClickListener {
                        listener.onHeaderClick(header)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflatedView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.view_support_message_banner -> ViewHolder.SupportBannerViewHolder(inflatedView, listener)
            else -> ViewHolder.ItemViewHolder(inflatedView, listener)
        }
    }

    sealed class ViewHolder(view: View, val listener: OnFaqHeadersClickListener) :
        RecyclerView.ViewHolder(view) {

        class ItemViewHolder(view: View, listener: OnFaqHeadersClickListener) :
            ViewHolder(view, listener) {
            val header: TextView = view.findViewById(R.id.tvFaqHeader)
            val divider: View = view.findViewById(R.id.divider)
            val layout = view.findViewById<LinearLayout>(R.id.llItem)
        }

        class SupportBannerViewHolder(view: View, listener: OnFaqHeadersClickListener) :
            ViewHolder(view, listener) {
            init {
                // Wired once at creation, since the banner carries no per-position data.
                view.findViewById<Button>(R.id.btnSend).setOnClickListener { listener.onSendMessageClick() }
            }
        }
    }
}
