/*
 * Adds no members, so the edit screen's view contract is exactly BasicView's.
 */
package ru.telvolin.search.presentation.screens.addresses.edit

import ru.telvolin.search.presentation.screens.core.BasicView

interface AddressEditView: BasicView
