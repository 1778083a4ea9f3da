/*
 * Declares a single inject method that takes a DependantsFragment; implementations supply its
 * body.
 */
package ru.telvolin.search.presentation.di.presenter.dependants

import ru.telvolin.search.presentation.screens.service.familyaccess.dependants.DependantsFragment

interface DependantsComponent {
    fun inject(fragment: DependantsFragment)
}
