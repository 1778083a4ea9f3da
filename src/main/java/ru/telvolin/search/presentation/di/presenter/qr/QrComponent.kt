/*
 * Dagger subcomponent whose inject call fills a QrFragment's injected members using bindings from
 * QrModule.
 */
package ru.telvolin.search.presentation.di.presenter.qr

import dagger.Subcomponent
import ru.telvolin.search.presentation.screens.devices.create.qr.QrFragment

@Subcomponent(modules = [QrModule::class])
interface QrComponent {
    fun inject(fragment: QrFragment)
}
