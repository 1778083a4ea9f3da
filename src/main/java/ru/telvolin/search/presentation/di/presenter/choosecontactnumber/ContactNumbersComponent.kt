/*
 * Dagger subcomponent under PresenterScope that injects ContactNumbersFragment, using the
 * ContactNumbersPresenter binding from ContactNumbersModule.
 */
package ru.telvolin.search.presentation.di.presenter.choosecontactnumber

import dagger.Subcomponent
import ru.telvolin.search.presentation.di.common.PresenterScope
import ru.telvolin.search.presentation.screens.users.contactnumbers.ContactNumbersFragment

@Subcomponent(modules = [ContactNumbersModule::class])
@PresenterScope
interface ContactNumbersComponent {
    fun inject(fragment: ContactNumbersFragment)
}
