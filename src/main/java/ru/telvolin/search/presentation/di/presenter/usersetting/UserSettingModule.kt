/*
 * Builds a UserSettingPresenter from the watchers repository, contact info and a router, passing
 * them by position to its constructor. UserSettingModule_ProvideUserSettingPresenterFactory calls
 * the method with one value from each of its three providers.
 */
package ru.telvolin.search.presentation.di.presenter.usersetting

import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.presentation.screens.users.settings.UserSettingPresenter
import ru.terrakok.cicerone.Router

class UserSettingModule {

    fun provideUserSettingPresenter(
        watchers: Watchers,
        users: ContactsInfo,
        router: Router
    ): UserSettingPresenter =
        UserSettingPresenter(
            watchers, users, router
        )
}
