/*
 * Registers DeviceCreateFragment's single presenter field with the Moxy MVP framework.
 * getPresenterFields returns one presenterBinder that describes the field named presenter as LOCAL
 * with class DeviceCreatePresenter. The framework calls bind to store an instance in the fragment,
 * and providePresenter simply returns what that field already holds.
 */
package ru.telvolin.search.presentation.screens.devices.create

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `DeviceCreateFragment$$PresentersBinder` : PresenterBinder<DeviceCreateFragment>() {
    inner class presenterBinder : PresenterField<DeviceCreateFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        DeviceCreatePresenter::class.java
    ) {
        override fun bind(`object`: DeviceCreateFragment, presenter: MvpPresenter<*>) {
            // The cast throws if any presenter other than a DeviceCreatePresenter is passed in.
            `object`.presenter = presenter as DeviceCreatePresenter
        }

        override fun providePresenter(`object`: DeviceCreateFragment): MvpPresenter<*> {
            return `object`.presenter
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<DeviceCreateFragment>> {
        val presenters: MutableList<PresenterField<DeviceCreateFragment>> =
            ArrayList<PresenterField<DeviceCreateFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }
}
