/*
 * Contract for a logout component that is registered with a state supplier, then queried or
 * committed.
 */
package ru.telvolin.search.presentation.screens.logout

interface Logout {
    fun register(logoutState: () -> LogoutState)
    fun onLogout(): Logout
    fun haveToLogout(): Boolean
    fun commit(logout: (LogoutState) -> Unit)
}
