/*
 * A listener that, when asked to choose new subscriptions, replaces the whole navigation stack
 * through the owner activity presenter's router: FamilyInvite when isFamily is true, otherwise
 * StartServices.
 */
package ru.telvolin.search.presentation

import ru.telvolin.search.presentation.receivers.OnBillingServiceDeactivatedListener
import ru.telvolin.search.presentation.screens.Screens

class MainActivityFcmReceiverClosure2x1(private val owner : FcmReceiverFunction) : OnBillingServiceDeactivatedListener {
    override fun selectNewSubscriptions(isFamily: Boolean) {
        with(owner.activity.presenter) {
            if (isFamily) router.newRootScreen(Screens.FamilyInvite())
            else router.newRootScreen(Screens.StartServices())
        }
    }
}
