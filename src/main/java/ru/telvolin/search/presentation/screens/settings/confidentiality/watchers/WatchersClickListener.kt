/*
 * Callbacks through which watcher rows report parent-control, approve, disallow and remove taps to
 * the screen.
 */
package ru.telvolin.search.presentation.screens.settings.confidentiality.watchers

import ru.telvolin.search.data.models.watcher.Watcher

interface WatchersClickListener {

    fun onParentControlClick()

    fun onWatcherApproveClick(watcher: Watcher)

    fun onWatcherCancelClick(watcher: Watcher)

    fun onWatcherRemoveClick(watcher: Watcher)
}
