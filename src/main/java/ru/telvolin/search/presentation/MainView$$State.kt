/*
 * Implements MainView as a Moxy view state that sits between callers and any attached views. Each
 * call wraps its arguments in a command, hands it to mViewCommands, forwards the call to every
 * view in mViews, then calls afterApply. All six commands use AddToEndSingleStrategy, so the queue
 * keeps only the newest command of each kind. That command's apply method replays the call onto a
 * view that attaches later.
 */
package ru.telvolin.search.presentation

import android.location.Location

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.presentation.screens.common_components.tnps.Tnps

class `MainView$$State` : MvpViewState<MainView>(), MainView {

    /**
     * Every override follows this order. beforeApply runs first so the command is queued even when
     * no view exists, then comes the early return, then direct delivery, then afterApply. Without
     * beforeApply there would be nothing to replay on a later attach.
     */
    override fun startMonitoring() {
        val command = StartMonitoringCommand()
        mViewCommands.beforeApply(command)

        // With no attached view the method stops here and leaves the command queued, so afterApply
        // is not called in that case.
        if (hasNotView()) {
            return
        }
        for (controller in mViews) {
            controller.startMonitoring()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Carries no arguments, so replaying it needs only the tag and strategy passed to the
     * ViewCommand constructor.
     */
    inner class StartMonitoringCommand :
        ViewCommand<MainView>(
            "startMonitoring",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: MainView) {
            view.startMonitoring()
        }
    }

    /**
     * Example: calling setSecure(true) and then setSecure(false) while detached leaves only the
     * SetSecureCommand holding false in the queue. A view that attaches afterwards receives
     * setSecure(false) once.
     */
    override fun setSecure(isSecure: Boolean) {
        val command = SetSecureCommand(isSecure)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (controller in mViews) {
            controller.setSecure(isSecure)
        }

        mViewCommands.afterApply(command)
    }

    inner class SetSecureCommand(
        @JvmField val isSecure: Boolean
    ) : ViewCommand<MainView>(
        "setSecure",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: MainView) {
            view.setSecure(isSecure)
        }
    }

    override fun refreshTimerEnd(contactInfo: ContactInfo) {
        val command = RefreshTimerEndCommand(contactInfo)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (controller in mViews) {
            controller.refreshTimerEnd(contactInfo)
        }

        mViewCommands.afterApply(command)
    }

    inner class RefreshTimerEndCommand(
        @JvmField val contactInfo: ContactInfo
    ) : ViewCommand<MainView>(
        "refreshTimerEnd",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: MainView) {
            view.refreshTimerEnd(contactInfo)
        }
    }

    override fun onRefreshBages() {
        val command = OnRefreshBagesCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (controller in mViews) {
            controller.onRefreshBages()
        }

        mViewCommands.afterApply(command)
    }

    inner class OnRefreshBagesCommand :
        ViewCommand<MainView>(
            "onRefreshBages",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: MainView) {
            view.onRefreshBages()
        }
    }

    override fun registerTnps(
        tnps: Tnps,
        androidId: String?,
        tnpsAppStartedCounter: Long,
        cachedPolls: String?
    ) {
        // All four arguments, including the nullable androidId and cachedPolls, are stored in the
        // command. A replay therefore passes exactly the values of the last registerTnps call.
        val command = RegisterTnpsCommand(tnps, androidId, tnpsAppStartedCounter, cachedPolls)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (controller in mViews) {
            controller.registerTnps(
                tnps,
                androidId,
                tnpsAppStartedCounter,
                cachedPolls
            )
        }

        mViewCommands.afterApply(command)
    }

    inner class RegisterTnpsCommand(
        @JvmField val tnps: Tnps,
        @JvmField val androidId: String?,
        @JvmField val tnpsAppStartedCounter: Long,
        @JvmField val cachedPolls: String?
    ) : ViewCommand<MainView>(
        "registerTnps",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: MainView) {

            view.registerTnps(
                tnps,
                androidId,
                tnpsAppStartedCounter,
                cachedPolls
            )
        }
    }

    /**
     * Only the latest Location survives in the queue. Earlier fixes delivered while detached are
     * dropped by the strategy rather than replayed in sequence.
     */
    override fun onLocationReceived(location: Location) {
        val command = OnLocationReceivedCommand(location)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (controller in mViews) {
            controller.onLocationReceived(location)
        }

        mViewCommands.afterApply(command)
    }

    inner class OnLocationReceivedCommand(
        @JvmField val location: Location
    ) : ViewCommand<MainView>(
        "onLocationReceived",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: MainView) {
            view.onLocationReceived(location)
        }
    }
}
