/*
 * Callback the users-select adapter fires after each row tap, once the selected ids have been
 * updated.
 */
package ru.telvolin.search.presentation.screens.geozones.users_select

interface UsersSelectClickListener {
    fun onSelectionChanged()
}
