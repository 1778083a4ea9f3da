/*
 * Groups an optional standing Path, a moving Path and a Poi into one value, any of which may be
 * null.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import ru.telvolin.search.data.models.path.Path
import ru.telvolin.search.data.models.poi.Poi

data class PathItem(
    val pathStanding: Path?,
    val pathMoving: Path?,
    val poi: Poi?
)
