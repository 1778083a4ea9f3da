/*
 * Carries the last successful auth time, where 0, the default, makes LogoutImpl.haveToLogout
 * return true.
 */
package ru.telvolin.search.presentation.screens.logout

data class LogoutState(val lastSuccessfulAuthTime: Long = 0)
