/*
 * Carries an optional Person as a result value, which is null unless one is given.
 */
package ru.telvolin.search.presentation.screens.settings.sos

import ru.telvolin.search.data.models.person.Person

data class SosPersonAddResult(
    val person: Person? = null
)
