/*
 * Gives each progress bar state a top margin from getDp, negative for NONE and ZERO.
 */
package ru.telvolin.search.presentation.screens.core

import ru.telvolin.search.presentation.extensions.getDp

enum class ProgressBarStates(val topMargin: Int) {
    NONE(-getDp(50)),
    ZERO(-getDp(6)),
    FIRST(getDp(50)),
    SECOND(getDp(98))
}
