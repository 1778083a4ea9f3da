// Replacement for Cicerone 5 (ru.terrakok.cicerone), not served here: closes the current screen.
package ru.terrakok.cicerone.commands;

public class Back implements Command {
}
