/*
 * Kotlin function object that logs the Throwable it receives as an error through Timber.
 */
package ru.telvolin.search.presentation.screens.core

import timber.log.Timber

object BaseFragmentStartUpdateClosure2 : (Throwable) -> Unit {

    override fun invoke(t: Throwable) {
        Timber.e(t)
    }
}
