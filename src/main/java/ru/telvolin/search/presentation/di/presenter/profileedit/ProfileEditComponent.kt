/*
 * Declares the injection entry point that supplies a ProfileEditFragment's dependencies.
 */
package ru.telvolin.search.presentation.di.presenter.profileedit

import ru.telvolin.search.presentation.screens.settings.profile.profileedit.ProfileEditFragment

interface ProfileEditComponent {
    fun inject(fragment: ProfileEditFragment)
}
