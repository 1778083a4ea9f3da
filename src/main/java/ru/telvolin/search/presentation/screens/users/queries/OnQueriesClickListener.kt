package ru.telvolin.search.presentation.screens.users.queries

import ru.telvolin.search.data.models.watcher.Watcher

interface OnQueriesClickListener {

    /**
     * Клик на запрос
     */
    fun onWatcherClick()

    /**
     * Разрешить наблюдение
     */
    fun onWatcherAllowClick(watcher: Watcher)

    /**
     * Отказать в наблюдении
     */
    fun onWatcherRefuseClick(watcher: Watcher)

}
