/*
 * Empty module class; the HTTP client and socket factory providers each hold an instance of it.
 */
package ru.telvolin.search.presentation.di.app

class HttpClientModule
