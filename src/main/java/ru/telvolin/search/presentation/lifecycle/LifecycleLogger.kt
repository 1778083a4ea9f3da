/*
 * Observes any lifecycle it is added to and logs each event at verbose level with the owner's
 * simple and full class names. On destroy it detaches itself from that owner and logs the removal.
 */
package ru.telvolin.search.presentation.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import timber.log.Timber

internal class LifecycleLogger : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // log
        "${source.javaClass.simpleName}::${event.name} (${source.javaClass.name})".let { message ->
            Timber.v(message)
        }

        // cleanup
        if (event == Lifecycle.Event.ON_DESTROY) {
            // remove this only
            source.lifecycle.removeObserver(this)

            // log
            Timber.d("Removed lifecycle observer from " + source.javaClass.name)
        }
    }
}
