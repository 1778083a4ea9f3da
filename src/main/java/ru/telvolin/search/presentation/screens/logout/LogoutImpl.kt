/*
 * Holds a LogoutState that is taken once from the supplier passed to register, and each other call
 * throws IllegalStateException until register has run. onLogout returns the same instance for
 * chaining. haveToLogout reports whether no successful authentication time is recorded, and commit
 * hands the stored state to the callback.
 */
package ru.telvolin.search.presentation.screens.logout

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class LogoutImpl: Logout {
    private lateinit var logoutState: LogoutState
    private var isRegistered = false

    override fun onLogout(): Logout {
        checkRegistered()
        return this
    }

    override fun haveToLogout () :Boolean {
        checkRegistered()
        // Zero is also the LogoutState default, so a state built without arguments means a logout
        // is needed.
        return logoutState.lastSuccessfulAuthTime == 0L
    }
    override fun commit(logout: (LogoutState) -> Unit) {
        checkRegistered()
        logout(logoutState)
    }

    private fun checkRegistered () {
        if (!isRegistered)
            throw IllegalStateException("Please register the Logout component")
    }

    override fun register(logoutState: () -> LogoutState) {
        ReentrantLock().withLock {
            isRegistered = true
            this.logoutState = logoutState()
        }
    }

}
