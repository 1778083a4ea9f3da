/*
 * Callback that receives the list position of a clicked path item.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

interface OnPathItemClickListener {
    fun onPathItemClick(position: Int)
}
