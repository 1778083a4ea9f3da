/*
 * Declares the active family-access screen's Dagger subcomponent, whose single method injects the
 * active family-access fragment.
 */
package ru.telvolin.search.presentation.di.presenter.familyaccessactive

import dagger.Subcomponent
import ru.telvolin.search.presentation.screens.service.familyaccess.active.FamilyAccessActiveFragment

@Subcomponent(modules = [FamilyAccessActiveModule::class])
interface FamilyAccessActiveComponent {
    fun inject(familyAccessActiveFragment: FamilyAccessActiveFragment)
}
