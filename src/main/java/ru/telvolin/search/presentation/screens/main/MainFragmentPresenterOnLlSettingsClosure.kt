/*
 * Suspending coroutine block that looks up the presenter's selected user in contactsInfo and opens
 * that contact's settings screen.
 */
package ru.telvolin.search.presentation.screens.main

import kotlinx.coroutines.CoroutineScope
import ru.telvolin.search.presentation.screens.Screens

/**
 * Открываем настройки выбранного пользователя
 */
class MainFragmentPresenterOnLlSettingsClosure(
    private val presenter: MainFragmentPresenter
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // With no selected user, or no contact found for its id, nothing is navigated.
        val selectedUser = presenter.selectedUser ?: return
        val contactInfo = presenter.contactsInfo.getById(selectedUser.id, false)
        contactInfo?.let { contactInfo ->
            presenter.router.navigateTo(Screens.UserSettings(contactInfo.id))
        }
    }
}
