/*
 * Declares the six view calls that MainView$$State queues and replays. The arguments of each call
 * are exactly what its command object stores for later reapplication.
 */
package ru.telvolin.search.presentation

import android.location.Location

import com.arellomobile.mvp.MvpView

import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.presentation.screens.common_components.tnps.Tnps

interface MainView : MvpView {

    fun registerTnps(
        tnps: Tnps,
        androidId: String?,
        tnpsAppStartedCounter: Long,
        cachedPolls: String?
    )

    fun startMonitoring()

    fun setSecure(isSecure: Boolean)

    fun onRefreshBages()

    fun refreshTimerEnd(contactInfo: ContactInfo)

    fun onLocationReceived(location: Location)
}
