/*
 * Error consumer for the billing services update that only writes the throwable to the Timber log,
 * without rethrowing it or telling the view.
 */
package ru.telvolin.search.presentation.screens.service

import io.reactivex.functions.Consumer

import timber.log.Timber

/**
 * Логируем ошибку.
 */
internal object ServicesPresenterUpdateDataClosure1x1: Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Timber.e(throwable, "BillingServices update failed")
    }
}
