/*
 * Dagger subcomponent, declared without a scope annotation, that injects a GeozoneFragment's
 * members from GeozoneModule bindings.
 */
package ru.telvolin.search.presentation.di.presenter.geozone

import dagger.Subcomponent
import ru.telvolin.search.presentation.screens.geozones.geozone.GeozoneFragment

@Subcomponent(
    modules = [
        GeozoneModule::class
    ]
)
/**
 * Geozone component
 *
 */
interface GeozoneComponent {
    /**
     * Inject member
     */
    fun inject(fragment: GeozoneFragment)
}
