/*
 * Runs, as a Runnable, a route request through the fragment held by its closure. The request is
 * made only when the presenter has a last location and the address has a point.
 */
package ru.telvolin.search.presentation.screens.addresses.address

class AddressFragmentOnAfterRequestPermissionsResultInlinedScheduleLambda2x1(
    val closure: AddressFragmentOnAfterRequestPermissionsResultInlinedScheduleClosure2
) : Runnable {
    override fun run() {
        val owner = closure.fragment
        // build a route from the last known location to the address point
        if (owner.presenter.lastLocation != null && owner.mAddress?.geopoint?.geometry?.getPoint() != null) {
            // The values are read again here. If any of them has become null since the check, run
            // returns without building a route.
            owner.presenter.buildRoute(owner.mAddress?.geopoint?.geometry?.getPoint()?.get(1) ?: return, owner.mAddress?.geopoint?.geometry?.getPoint()?.get(0) ?: return, owner.presenter.lastLocation?.latitude ?: return, owner.presenter.lastLocation?.longitude ?: return)
        }
    }
}
