package ru.telvolin.search.presentation.screens.main

import kotlinx.coroutines.CoroutineScope
import ru.telvolin.search.data.models.contactinfo.StatusEnum

/**
 * Locate hidden users and delete them from map contacts list
 */
internal class MainFragmentPresenterRemoveHiddenContactsClosure(
    private val presenter: MainFragmentPresenter
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val allUsers = presenter.contactsInfo.getAllUsers(StatusEnum.APPROVED)
        val hiddenUsers = allUsers.filter {
            if (it.showOnMap) {
                it.attributes?.isHidden ?: false
            }else{
                true
            }
        }
        for (hiddenUser in hiddenUsers){
            presenter.deleteUserFromMap(hiddenUser.id)
        }
    }
}
