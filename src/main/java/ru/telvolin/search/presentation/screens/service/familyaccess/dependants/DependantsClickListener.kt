/*
 * Receives the adapter's taps to add a dependant or to remove a given one.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.dependants

import ru.telvolin.search.data.models.dependantperson.DependantPerson

interface DependantsClickListener {

    fun onAddClick()
    fun onRemoveClick(dependantPerson: DependantPerson)

}
