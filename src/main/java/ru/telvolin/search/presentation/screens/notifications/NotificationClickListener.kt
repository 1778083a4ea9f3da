/*
 * Callbacks fired when a positive or negative rating item is clicked.
 */
package ru.telvolin.search.presentation.screens.notifications

interface NotificationClickListener {
    fun onRatePositiveClick()
    fun onRateNegativeClick()
}
