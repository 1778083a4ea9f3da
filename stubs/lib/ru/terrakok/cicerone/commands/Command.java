// Replacement for Cicerone 5 (ru.terrakok.cicerone), not served here: navigation command marker.
package ru.terrakok.cicerone.commands;

public interface Command {
}
