/*
 * Presenter with no logic of its own; the fragment reaches the addresses repository through it.
 */
package ru.telvolin.search.presentation.screens.addresses.edit

import ru.telvolin.search.data.repositories.pois.Addresses
import ru.telvolin.search.presentation.screens.core.BasePresenter

class AddressEditPresenter(val addresses: Addresses): BasePresenter<AddressEditView>()
