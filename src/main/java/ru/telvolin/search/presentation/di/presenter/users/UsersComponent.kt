/*
 * Declares one inject overload for each of DevicesFragment, UsersFragment and ContactsFragment, so
 * the overload is chosen by the fragment's static type.
 */
package ru.telvolin.search.presentation.di.presenter.users

import ru.telvolin.search.presentation.screens.contacts.ContactsFragment
import ru.telvolin.search.presentation.screens.devices.DevicesFragment
import ru.telvolin.search.presentation.screens.users.UsersFragment

interface UsersComponent {
    fun inject(presenter: DevicesFragment)
    fun inject(presenter: UsersFragment)
    fun inject(presenter: ContactsFragment)
}
