package ru.telvolin.search.data.repositories.contactinfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.awaitFirst

import ru.telvolin.search.data.models.contactinfo.ContactInfo

import timber.log.Timber

/**
 * Получение информации по контакту с сервера.
 *
 * @param contactsInfo Репозиторий контактов.
 * @param contactInfo Контакт, для которого нужно получить информацию.
 * Результат - пара из контакта (если с сервера данные не получилось получить, то текущая информация)
 * и ошибки получения информации по контакту с сервера (если при получении данных произошла ошибка).
 */
internal class ContactsInfoGetContactClosure2(
    private val contactsInfo: ContactsInfo,
    private val contactInfo: ContactInfo,
) : suspend (CoroutineScope) -> Pair<ContactInfo, Throwable?> {

    override suspend fun invoke(scope: CoroutineScope): Pair<ContactInfo, Throwable?> {
        var throwable: Throwable? = null

        // Попытка получить информацию с сервера
        val updatedContact = contactsInfo.remoteDataSource.getContact(contactInfo)
            // Если с сервера не удалось получить информацию, подготовить для сохранения текущую информацию
            .defaultIfEmpty(contactInfo)
            // При ошибке получения информации по контакту записать ошибку - вернуть ее вместе с контактом
            .doOnError {
                throwable = it
                Timber.e(GetRemoteContactException(it))
            }
            // При ошибке получения с сервера, имеющийся контакт - в работу (все равно далее сохранится в кэш)
            .onErrorReturn { contactInfo }
            .awaitFirst()

        // Добавление в кэш локального хранилища полученной информации
        contactsInfo.updateContactLocal(updatedContact)

        return Pair(updatedContact, throwable)
    }
}
