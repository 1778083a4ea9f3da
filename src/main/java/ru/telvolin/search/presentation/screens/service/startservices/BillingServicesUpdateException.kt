package ru.telvolin.search.presentation.screens.service.startservices

/**
 * Исключение, которое выбрасывается при получение данных о списке услуг.
 */
class BillingServicesUpdateException(cause: Throwable) : StartServicesPresenterException(cause)
