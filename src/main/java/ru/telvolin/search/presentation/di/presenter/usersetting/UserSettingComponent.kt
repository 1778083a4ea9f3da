/*
 * Declares the single entry point for injecting members into a UserSettingFragment.
 */
package ru.telvolin.search.presentation.di.presenter.usersetting

import ru.telvolin.search.presentation.screens.users.settings.UserSettingFragment

interface UserSettingComponent {
    fun inject(presenter: UserSettingFragment)
}
