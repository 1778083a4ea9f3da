/*
 * Carries a page position, an updated flag and that page's paths.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

data class HistoryUpdateResult(val position: Int, val isHistoryUpdated: Boolean = false, val paths: List<PathItem> = listOf())
