/*
 * Dagger module that builds a SosDialogPresenter from a client instance taken from the graph.
 */
package ru.telvolin.search.presentation.di.presenter.sosdialog

import dagger.Module
import dagger.Provides
import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.presentation.screens.more.SosDialogPresenter

@Module
class SosDialogModule {
    /**
     * There is no scope annotation, so every request for the presenter constructs a new one.
     */
    @Provides
    fun provideSosPresenter(mtsRegisteredClient: MtsRegisteredClient): SosDialogPresenter {
        return SosDialogPresenter(mtsRegisteredClient)
    }
}
