/*
 * Bridges the single Context provider to AppDataModule.contacts. Each get() reads the provider
 * again, and the module returns a new Contacts every time.
 */
package ru.telvolin.search.presentation.di.app

import android.content.Context

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.repositories.contacts.Contacts

class AppDataModule_ContactsFactory(
    val module: AppDataModule,
    val contextProvider: Provider<Context>
) : Factory<Contacts> {
    override fun get(): Contacts {
        return module.contacts(contextProvider.get())
    }
}
