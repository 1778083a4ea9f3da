// Replacement for Cicerone 5 (ru.terrakok.cicerone), not served here: applies navigation commands.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

public interface Navigator {
    void applyCommands(Command[] commands);
}
