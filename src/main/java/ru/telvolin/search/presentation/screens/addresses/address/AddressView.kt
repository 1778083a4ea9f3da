/*
 * The address screen's view: BasicView plus loadURL and refresh.
 */
package ru.telvolin.search.presentation.screens.addresses.address

import ru.telvolin.search.presentation.screens.core.BasicView

interface AddressView: BasicView {
    fun loadURL(jsonArray: String)

    fun refresh()
}
