/*
 * Declares a single inject method that takes a CroppFragment; implementations supply its body.
 */
package ru.telvolin.search.presentation.di.presenter.cropp

import ru.telvolin.search.presentation.screens.cropp.CroppFragment

interface CroppComponent {
    fun inject(fragment: CroppFragment)
}
