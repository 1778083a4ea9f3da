/*
 * Abstract exception base; the wrapped Throwable becomes its cause.
 */
package ru.telvolin.search.presentation.screens.service.startservices

abstract class StartServicesPresenterException(exc: Throwable) : Exception(exc)
