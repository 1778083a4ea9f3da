/*
 * One day's paths; an empty, not-updated day shows a loader.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

class DailyTrack(val paths: List<PathItem> = listOf(), val isUpdated: Boolean = false)
