/*
 * Coroutine block that tells the presenter's contact store to refresh its contacts and ignores the
 * passed scope.
 */
package ru.telvolin.search.presentation.screens.main

import kotlinx.coroutines.CoroutineScope

class MainFragmentPresenterFullRefreshContactList(private val presenter: MainFragmentPresenter) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        presenter.contactsInfo.refreshContacts()
    }
}
