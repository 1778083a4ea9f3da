/*
 * Callback that receives a day's paths and its page position.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

interface OnDailyTrackClickListener {
    fun onDailyTrackSelected(paths: List<PathItem>, position: Int)
}
