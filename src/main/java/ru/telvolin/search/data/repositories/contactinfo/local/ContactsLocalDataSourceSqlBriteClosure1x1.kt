package ru.telvolin.search.data.repositories.contactinfo.local

import com.squareup.sqlbrite3.SqlBrite

import timber.log.Timber

/**
 * Класс логгер для просмотра запросов к БД
 */
internal object ContactsLocalDataSourceSqlBriteClosure1x1 : SqlBrite.Logger {
    override fun log(message: String?) {
        Timber.v(message)
    }
}
