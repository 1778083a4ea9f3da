/*
 * Declares the injection entry point that fills a ProfileFragment's dependencies.
 */
package ru.telvolin.search.presentation.di.presenter.profile

import ru.telvolin.search.presentation.screens.settings.profile.ProfileFragment

interface ProfileComponent {
    fun inject(fragment: ProfileFragment)
}
