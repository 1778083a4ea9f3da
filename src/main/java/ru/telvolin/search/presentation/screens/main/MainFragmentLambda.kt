/*
 * Maps a numeric id to a presenter action: id 0 marks the app as rated, and id 1 opens the
 * send-message screen.
 */
package ru.telvolin.search.presentation.screens.main

import ru.telvolin.search.presentation.screens.Screens

private class MainFragmentLambda(private val id: Int, private val fragment: MainFragment) : () -> Unit {
    override fun invoke() {
        when (id) {
            0 -> fragment.presenter.setAppRated()
            1 -> fragment.presenter.router.navigateTo(Screens.SendMessage())

            else -> throw NullPointerException()
        }
    }
}
