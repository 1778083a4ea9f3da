/*
 * Plain view holder that only wraps a loading-row view.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class PathHistoryLoaderViewHolder(
	view: View
) : RecyclerView.ViewHolder(view)
