package ru.telvolin.search.data.repositories.contactinfo

import ru.telvolin.search.data.models.contactinfo.ContactInfo

/**
 * Результат обновления списка локальных контактов.
 *
 * @param contacts Список локальных контактов.
 */
@JvmInline
value class ContactsInfoResult(val contacts: List<ContactInfo>) {

    companion object {
        fun empty(): ContactsInfoResult = ContactsInfoResult(emptyList())
    }
}

/**
 * Признак успешности обновления информации по контактам (список контактов не пуст).
 */
internal fun ContactsInfoResult.isSuccessful(): Boolean = contacts.isNotEmpty()
