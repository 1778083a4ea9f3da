/*
 * Dagger subcomponent under FamilyInviteScope that uses FamilyInviteModule to fill the injected
 * members of a FamilyInviteFragment passed to inject.
 */
package ru.telvolin.search.presentation.di.presenter.familyinvite

import dagger.Subcomponent
import ru.telvolin.search.presentation.screens.service.familyinvite.FamilyInviteFragment

@FamilyInviteScope
@Subcomponent(
    modules = [
        FamilyInviteModule::class
    ]
)
interface FamilyInviteComponent {
    /**
     * Inject member
     */
    fun inject(fragment: FamilyInviteFragment)
}
