/*
 * Declares the family-access screen's Dagger subcomponent, exposing one method that injects the
 * family-access fragment.
 */
package ru.telvolin.search.presentation.di.presenter.familyaccess

import dagger.Subcomponent
import ru.telvolin.search.presentation.screens.service.familyaccess.FamilyAccessFragment

@Subcomponent(modules = [FamilyAccessModule::class])
interface FamilyAccessComponent {
    fun inject(familyAccessFragment: FamilyAccessFragment)
}
