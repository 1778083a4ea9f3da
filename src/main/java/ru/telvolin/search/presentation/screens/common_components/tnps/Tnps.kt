/*
 * Contract for the TNPS survey component: registration with an enable flag, MSISDN callback and
 * state supplier, event reporting, a single-poll cache and lifecycle hooks.
 */
package ru.telvolin.search.presentation.screens.common_components.tnps

import android.content.Context

interface Tnps {
    fun register(context: Context, isComponentEnabled: Boolean, sendMsisdn: (String) -> Unit, state: () -> TnpsState)

    fun commit(attachTo: (TnpsState) -> Unit)

    fun sendEvent(event: TnpsEvents)

    fun sendMsisdn(msisdn: String)

    fun pushPollToCache(poll: String)

    fun popCachedPoll(): String?

    fun onPause()

    fun onResume()
}
