/*
 * A suspending step that tells the presenter to run its next command.
 */
package ru.telvolin.search.presentation.screens.main

private class CommandDoneRunner(private val fragment: MainFragment) {
    suspend fun run() {
        fragment.presenter.runNextCommand()
    }
}
