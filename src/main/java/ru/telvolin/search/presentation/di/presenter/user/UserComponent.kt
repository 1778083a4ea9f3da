/*
 * Dagger subcomponent injecting a UserFragment, with UserModule installed to supply its
 * UserPresenter.
 */
package ru.telvolin.search.presentation.di.presenter.user

import dagger.Subcomponent
import ru.telvolin.search.presentation.screens.users.user.UserFragment

@Subcomponent(modules = [UserModule::class])
interface UserComponent {
    fun inject(fragment: UserFragment)
}
