/*
 * Gives each toolbar state an optional navigation icon; shouldShow is only a constructor argument
 * and is not stored as a property.
 */
package ru.telvolin.search.presentation.screens.core

import ru.telvolin.search.R

enum class ToolbarStates(
    val navigationIcon: Int?,
    shouldShow: Boolean
) {
    HIDDEN(null, false),
    NONE_BUTTON(null, true),
    BACK_BUTTON(R.drawable.ic_arrow_back, true),
    CLOSE_BUTTON(R.drawable.ic_close, true)

}
