/*
 * Declares the single entry point for injecting members into a WatchersFragment.
 */
package ru.telvolin.search.presentation.di.presenter.watchers

import ru.telvolin.search.presentation.screens.settings.confidentiality.watchers.WatchersFragment

interface WatchersComponent {
    fun inject(presenter: WatchersFragment)
}
