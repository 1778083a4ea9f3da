/*
 * A singleton RxJava error consumer that logs each throwable at error level with the message
 * "updateSponsorsEvents".
 */
package ru.telvolin.search.presentation.screens.splash

import io.reactivex.functions.Consumer
import timber.log.Timber

object UpdateSponsorsErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable?) {
        Timber.e(e, "updateSponsorsEvents")
    }
}
