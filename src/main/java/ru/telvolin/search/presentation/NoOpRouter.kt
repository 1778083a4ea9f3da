/*
 * Supplies a Cicerone Router that navigates nowhere: each executeCommands call only logs a warning
 * naming the commands.
 */
package ru.telvolin.search.presentation

import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.commands.Command

import timber.log.Timber

/**
 * No-op router. Ignores commands.
 */
object NoOpRouter : Router() {

    public override fun executeCommands(vararg commands: Command?) {
        // A null entry shows up as the text null, because toString is called on the null name.
        val msg = commands
            .joinToString(prefix = "No-op router attached, ignoring commands: [ ", postfix = "]", separator = ", ") { it?.javaClass?.simpleName.toString() }
        Timber.w(msg)
    }
}
