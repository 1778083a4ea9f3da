/*
 * Dagger subcomponent scoped by FavoriteScope that injects a FavoriteFragment's members using
 * bindings from FavoriteModule and its parent graph.
 */
package ru.telvolin.search.presentation.di.presenter.favorite

import dagger.Subcomponent
import ru.telvolin.search.presentation.screens.settings.favorite.FavoriteFragment

@FavoriteScope
@Subcomponent(
    modules = [
        FavoriteModule::class
    ]
)
/**
 * Favorite component
 *
 */
interface FavoriteComponent {
    /**
     * Inject member
     */
    fun inject(fragment: FavoriteFragment)
}
