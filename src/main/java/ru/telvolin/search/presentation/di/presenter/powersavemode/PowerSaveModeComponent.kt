/*
 * Declares the injection entry point that supplies dependencies to a PowerSaveModeFragment.
 */
package ru.telvolin.search.presentation.di.presenter.powersavemode

import ru.telvolin.search.presentation.screens.settings.powersavemode.PowerSaveModeFragment

interface PowerSaveModeComponent {
    fun inject(fragment: PowerSaveModeFragment)
}
