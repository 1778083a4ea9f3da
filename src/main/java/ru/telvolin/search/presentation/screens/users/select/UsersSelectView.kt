/*
 * Declares the one view call this screen adds to the shared BasicView calls, refreshList, where
 * isSearch marks a filtered result.
 */
package ru.telvolin.search.presentation.screens.users.select

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.presentation.screens.core.BasicView

interface UsersSelectView : BasicView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun refreshList(users: java.util.ArrayList<ContactInfo>, isSearch: Boolean)

}
