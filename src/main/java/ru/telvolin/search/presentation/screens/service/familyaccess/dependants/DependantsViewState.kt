/*
 * Immutable input to bindDependants; its defaults mean no dependants, a limit of zero and
 * isInActivatingState true.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.dependants

import ru.telvolin.search.data.models.dependantperson.DependantPerson

data class DependantsViewState (
    val dependants: List<DependantPerson> = emptyList(),
    val maxDependantsCount: Int = 0,
    val isInActivatingState: Boolean = true
)
