/*
 * Holds a selected phone number, which is empty by default.
 */
package ru.telvolin.search.presentation.screens.settings.sos

data class SosMsisdnSelectResult(val msisdn: String = "")
