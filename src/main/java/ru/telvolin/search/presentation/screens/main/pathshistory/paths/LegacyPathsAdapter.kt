/*
 * Feeds a RecyclerView with path rows built from a shared PathItem list, or with one placeholder
 * row when that list is empty. getItemCount and getItemViewType choose the row kind,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills only path rows. Code
 * outside the adapter changes the list and pathsLoaded, and each change must be followed by a
 * notify call. pathsLoaded decides whether an empty list shows a loader or an empty hint. A click
 * on a path row reports the position and item that were stored at bind time.
 */
package ru.telvolin.search.presentation.screens.main.pathshistory.paths

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.telvolin.search.R
import ru.telvolin.search.presentation.extensions.dp2px
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.screens.main.pathhistory.PathItem

/**
 * Адаптер списка путей.
 *
 * @property [paths] Пути.
 * @property [context] Контекст.
 * @property [onPathClickListener] Слушатель на нажатие по пути из списка.
 */
class LegacyPathsAdapter(
    val paths: ArrayList<PathItem>,
    val context: Context,
    val onPathClickListener: LegacyOnPathClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays false until the owner marks data as received. While it is false, an empty list shows
     * the loader row (type 3) instead of the empty hint (type 2).
     */
    var pathsLoaded: Boolean = false

    /**
     * Never returns 0, because an empty list still yields one placeholder row. For example, 0
     * paths give 1 row and 3 paths give 3 rows.
     */
    override fun getItemCount() =
        if (paths.isEmpty()) 1 else paths.size

    // Типы: 1 — путь, 2 — пустой список, 3 — загрузка.
    override fun getItemViewType(position: Int): Int =
        if (paths.size == 0) {
            if (pathsLoaded) {
                2
            } else {
                3
            }
        } else {
            1
        }

    /**
     * Only path rows carry data. Loader and empty holders match no branch and stay as they were
     * inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ViewHolder)?.run {
            when (this) {
                is PathViewHolder -> {
                    mPosition = position
                    // Stored on the holder so the click handler reports the item and position from
                    // the latest bind.
                    mPathItem = paths[position]

                    // The POI icon text selects one of three specific drawables. Any other value,
                    // or a null anywhere in the chain, falls back to the generic drawable.
                    ivIcon.background = when (mPathItem?.poi?.attributes?.iconText) {
                        "\uec7e" -> ContextCompat.getDrawable(context, R.drawable.ic_home_grey)
                        "\uec8c" -> ContextCompat.getDrawable(context, R.drawable.ic_work_grey)
                        "\uec85" -> ContextCompat.getDrawable(context, R.drawable.ic_school_grey)
                        else -> ContextCompat.getDrawable(context, R.drawable.ic_other_grey)
                    }

                    // The line image shows on every row except the last. With 3 rows, positions 0
                    // and 1 show it and position 2 hides it.
                    if (position < itemCount - 1) {
                        ivLine.show()
                    } else {
                        ivLine.hide()
                    }

                    // Falls back to the no_data string when pathStanding or its addressText is
                    // null.
                    tvAddress.text =
                        mPathItem?.pathStanding?.addressText ?: context.getString(R.string.no_data)

                    tvTime.text = mPathItem?.pathStanding?.intervalText

                    // Recycled holders keep the margins set by an earlier bind, so both branches
                    // write the top margin. The first row gets 12.dp2px(), and every other row
                    // gets back the value captured when its holder was created. setMargins also
                    // sets the left, right and bottom margins to 0.
                    val layoutParams = item.layoutParams as ViewGroup.MarginLayoutParams
                    if (position == 0) {
                        layoutParams.setMargins(0, 12.dp2px(), 0, 0)
                    } else {
                        layoutParams.topMargin = defaultTopMargin
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Type 1 gets a path row and type 3 gets the loader. Type 2 and any other value fall
            // through to the empty hint.
            1 -> PathViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_path, parent, false),
                onPathClickListener
            )
            3 -> LoaderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_loader, parent, false)
            )
            else -> EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_paths_empty, parent, false)
            )
        }
    }

    /**
     * Базовый вью холдер.
     */
    abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Вью холдер Пути.
     */
    inner class PathViewHolder(view: View, listener: LegacyOnPathClickListener) : ViewHolder(view) {
        var mPosition: Int = 0
        var mPathItem: PathItem? = null
        val ivIcon: ImageView = view.findViewById(R.id.ivPathIcon)
        val ivLine: ImageView = view.findViewById(R.id.ivPathLine)
        val tvAddress: TextView = view.findViewById(R.id.tvPathName)
        val tvTime: TextView = view.findViewById(R.id.tvPathTime)
        val item: LinearLayout = view.findViewById(R.id.item)
        /**
         * Read from the newly inflated layout before any bind changes it, so it holds the layout's
         * own top margin for later restoring.
         */
        val defaultTopMargin: Int = (item.layoutParams as ViewGroup.MarginLayoutParams).topMargin

        init {
            // Does nothing until the holder is bound to an item with a non-null pathStanding.
            // mPosition is the position at bind time, not a live adapter position.
            view.setOnClickListener {
                mPathItem?.run {
                    pathStanding?.let {
                        listener.onPathClick(
                            mPosition,
                            it,
                            pathMoving
                        )
                    }
                }
            }
        }
    }

    /**
     * Вью холдер для отображения подсказки.
     */
    // Подсказка "Для создания собственного пути начните с поездки"
    inner class EmptyViewHolder(view: View) : ViewHolder(view) {
        init {
            // These texts never change, so they are set once at creation instead of on each bind.
            view.findViewById<TextView>(R.id.tvEmptyMain)
                .setText(R.string.path_history_bottom_empty_title)
            view.findViewById<TextView>(R.id.tvEmptySub)
                .setText(R.string.path_history_bottom_empty_description)
        }
    }

    /**
     * Вью холдер для отображения индикатора загрузки.
     */
    inner class LoaderViewHolder(view: View) : ViewHolder(view)
}
