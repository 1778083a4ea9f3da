/*
 * Implemented in the presenter to open notification settings for a user id.
 */
package ru.telvolin.search.presentation.screens.notifications

interface UsersSelectClickListener {
    fun onUserClick(userId: String)
}
