/*
 * Connects ServiceDeviceFragment to Moxy through one presenter field. The field has the tag
 * "ServiceDevicePresenter" and type WEAK. providePresenter gives Moxy the instance already
 * injected into the fragment, and bind writes back whichever instance Moxy assigns.
 */
package ru.telvolin.search.presentation.screens.service.servicedevice

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `ServiceDeviceFragment$$PresentersBinder` : PresenterBinder<ServiceDeviceFragment>() {

    override fun getPresenterFields(): List<PresenterField<ServiceDeviceFragment>> {
        return arrayListOf(presenterBinder())
    }

    @Suppress("KDocMissingDocumentation", "RedundantVisibilityModifier")
    /**
     * PresenterBinder используется для того, чтобы в нужный момент подложить во фрагмент нужный презентер.
     */
    inner class presenterBinder : PresenterField<ServiceDeviceFragment>(
        "ServiceDevicePresenter",
        PresenterType.WEAK,
        null,
        ServiceDevicePresenter::class.java
    ) {
        override fun bind(delegated: ServiceDeviceFragment, presenter: MvpPresenter<*>) {
            // The cast assumes that Moxy only binds presenters of the ServiceDevicePresenter class
            // declared above.
            delegated.presenter = presenter as ServiceDevicePresenter
        }

        /**
         * Returns the lateinit field, so injection in onAttach must run before Moxy asks for a
         * presenter.
         */
        override fun providePresenter(delegated: ServiceDeviceFragment) = delegated.presenter
    }
}
