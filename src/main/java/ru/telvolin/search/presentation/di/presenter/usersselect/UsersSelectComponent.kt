/*
 * Declares the single entry point for injecting members into a UsersSelectFragment.
 */
package ru.telvolin.search.presentation.di.presenter.usersselect

import ru.telvolin.search.presentation.screens.users.select.UsersSelectFragment

interface UsersSelectComponent {
    fun inject(presenter: UsersSelectFragment)
}
