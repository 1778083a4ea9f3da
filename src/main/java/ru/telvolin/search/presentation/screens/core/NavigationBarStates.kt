/*
 * Lists the states the navigation bar can be put in, including hidden and invisible.
 */
package ru.telvolin.search.presentation.screens.core

enum class NavigationBarStates {
    HIDDEN, MAIN, CONTACTS, MORE, INVISIBLE
}
