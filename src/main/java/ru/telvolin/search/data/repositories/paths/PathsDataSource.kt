package ru.telvolin.search.data.repositories.paths

import io.reactivex.Flowable

import java.util.Date

import ru.telvolin.search.data.models.path.Path

interface PathsDataSource {

    /**
     * Получение информации по перемещениям пользователя на конкретную дату.
     *
     * @param userId - идентификатор пользователя
     * @param date - дата, по которой мы хотим получить треки
     * @return поток со списком результатов
     */
    fun getPaths(userId: String, date: Date): Flowable<List<Path>>

    /**
     * Сохранение информации по перемещениям пользователя на конкретную дату.
     *
     * @param paths - список с треками
     * @param userId - идентификатор пользователя, запрашивающего треки
     * @param date - дата, по которой запрошен трек
     */
    fun savePaths(paths: List<Path>, userId: String, date: Date)

    /**
     * Удаляет все сохраненные треки из базы данных.
     */
    fun clearPaths()

    /**
     * Помечает все треки как "грязные". (Грязные - значит требуется перезапросить их с сервера).
     */
    fun refreshPaths()
}
