/*
 * Wraps a trial-availability sync failure, handing the throwable to
 * StartServicesPresenterException.
 */
package ru.telvolin.search.presentation.screens.service.startservices

class TrialAvailableSyncException(e: Throwable) : StartServicesPresenterException(e)
