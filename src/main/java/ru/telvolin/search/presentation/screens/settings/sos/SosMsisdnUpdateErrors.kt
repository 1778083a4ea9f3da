/*
 * The two failure kinds when reading an SOS number; showReadContactError maps each one to a
 * dialog.
 */
package ru.telvolin.search.presentation.screens.settings.sos

enum class SosMsisdnUpdateErrors {
    WRONG_MSISDN,
    CANT_FIND_MSISDN
}
