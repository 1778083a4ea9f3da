/*
 * Wraps a subscription update failure, handing the throwable to StartServicesPresenterException.
 */
package ru.telvolin.search.presentation.screens.service.startservices

class SubscriptionsUpdateException(e: Throwable) : StartServicesPresenterException(e)
