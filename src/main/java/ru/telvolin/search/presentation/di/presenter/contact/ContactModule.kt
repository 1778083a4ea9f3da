/*
 * Empty class with no members; the presenter factory holds an instance in its module field.
 */
package ru.telvolin.search.presentation.di.presenter.contact

class ContactModule
