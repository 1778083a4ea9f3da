/*
 * Dagger subcomponent under GzCompleteScope that injects members into a GeozoneCompleteFragment
 * using bindings from GzCompleteModule and its parent graph.
 */
package ru.telvolin.search.presentation.di.presenter.geozonecomplete

import dagger.Subcomponent
import ru.telvolin.search.presentation.screens.geozones.complete.GeozoneCompleteFragment

@GzCompleteScope
@Subcomponent(
    modules = [
        GzCompleteModule::class
    ]
)
/**
 * Gz complete component
 *
 */
interface GzCompleteComponent {
    /**
     * Inject member
     */
    fun inject(fragment: GeozoneCompleteFragment)
}
