/*
 * Callback that an adapter row uses to report the tapped position.
 */
package ru.telvolin.search.presentation.screens.users.contactnumbers

interface ContactNumbersListener {

    fun onNumberClick(position: Int)
}
