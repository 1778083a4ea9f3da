/*
 * Dagger subcomponent whose inject call fills a QueriesFragment's injected members using bindings
 * from QueriesModule.
 */
package ru.telvolin.search.presentation.di.presenter.queries

import dagger.Subcomponent
import ru.telvolin.search.presentation.screens.users.queries.QueriesFragment

@Subcomponent(modules = [QueriesModule::class])
interface QueriesComponent {
    fun inject(fragment: QueriesFragment)
}
