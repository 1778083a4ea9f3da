/*
 * Success handler for turning the light on: it casts the item to ContactInfo and passes it to
 * updateUserOnMap with true.
 */
package ru.telvolin.search.presentation.screens.main

import io.reactivex.functions.Consumer
import ru.telvolin.search.data.models.contactinfo.ContactInfo

class MainFragmentPresenterOnLightOnClickInlinedLetLambda1(
    val presenter: MainFragmentPresenter
): Consumer<Any> {
    override fun accept(item: Any) {
        val i = item as ContactInfo
        presenter.updateUserOnMap(i,true)
    }
}
