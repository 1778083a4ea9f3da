/*
 * Two flags describing an update outcome; both default to false.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

data class CommonDataUpdateResult(
    val isCommonDataUpdated: Boolean = false,
    val isPremiumSubPresented: Boolean = false
)
