/*
 * Producer block that refreshes contacts, then emits true on its channel to signal completion.
 */
package ru.telvolin.search.presentation.screens.main

import kotlinx.coroutines.channels.ProducerScope

/**
 * Обновляем контакты и сообщаем об окончании обновления
 */
class MainFragmentPresenterOnStartUpdateClosure(
    private val presenter: MainFragmentPresenter
) : suspend (ProducerScope<Boolean>) -> Unit {
    override suspend fun invoke(p1: ProducerScope<Boolean>) {
        presenter.contactsInfo.refreshContacts()
        // If refreshContacts throws, true is never sent.
        p1.send(true)
    }
}
