/*
 * Dagger subcomponent under PresenterScope that injects ConnectFragment and SignInFragment, with
 * AuthorisationModule supplying the AuthorisationPresenter binding.
 */
package ru.telvolin.search.presentation.di.presenter.authorisation

import dagger.Subcomponent
import ru.telvolin.search.presentation.di.common.PresenterScope
import ru.telvolin.search.presentation.screens.autorisation.connect.ConnectFragment
import ru.telvolin.search.presentation.screens.autorisation.signin.SignInFragment

@Subcomponent(modules = [AuthorisationModule::class])
@PresenterScope
interface AuthorisationComponent {
    fun inject(fragment: ConnectFragment)
    fun inject(fragment: SignInFragment)
}
