/*
 * Declares a single inject method that takes a ContactFragment; implementations supply its body.
 */
package ru.telvolin.search.presentation.di.presenter.contact

import ru.telvolin.search.presentation.screens.users.contact.ContactFragment

interface ContactComponent {
    fun inject(fragment: ContactFragment)
}
