/*
 * Dagger subcomponent under PresenterScope that injects AddressesFragment, AddressFragment,
 * AddressEditFragment and AddressMapFragment. Its module supplies only the AddressMapPresenter
 * binding, so any other dependency these fragments request is resolved from the wider graph.
 */
package ru.telvolin.search.presentation.di.presenter.addresses

import dagger.Subcomponent
import ru.telvolin.search.presentation.di.common.PresenterScope
import ru.telvolin.search.presentation.screens.addresses.AddressesFragment
import ru.telvolin.search.presentation.screens.addresses.address.AddressFragment
import ru.telvolin.search.presentation.screens.addresses.edit.AddressEditFragment
import ru.telvolin.search.presentation.screens.addresses.map.AddressMapFragment

@Subcomponent(modules = [AddressesModule::class])
@PresenterScope
interface AddressesComponent {
    fun inject(fragment: AddressesFragment)
    fun inject(fragment: AddressFragment)
    fun inject(fragment: AddressEditFragment)
    fun inject(fragment: AddressMapFragment)
}
