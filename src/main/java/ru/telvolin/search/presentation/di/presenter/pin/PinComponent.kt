/*
 * Declares the single injection entry point that fills a PinFragment's dependencies.
 */
package ru.telvolin.search.presentation.di.presenter.pin

import ru.telvolin.search.presentation.screens.pin.PinFragment

interface PinComponent {
    fun inject(fragment: PinFragment)
}
