/*
 * Callbacks from SOS rows: the add button, and removal of a given number.
 */
package ru.telvolin.search.presentation.screens.settings.sos

interface SosClickListener {

    fun onAddClick()

    fun onRemoveClick(msisdn: String)
}
