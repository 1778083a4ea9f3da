/*
 * Tells the MVP library which PinFragment field holds its presenter, so the library can write a
 * PinPresenter into the fragment and read it back.
 */
package ru.telvolin.search.presentation.screens.pin

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `PinFragment$$PresentersBinder` : PresenterBinder<PinFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<PinFragment>> {
        val list = ArrayList<PresenterField<PinFragment>>(1)
        list.add(presenterBinder())
        return list
    }

    /**
     * Binds the field named presenter as a LOCAL PinPresenter with no tag. bind and
     * providePresenter both require a non-null fragment.
     */
    inner class presenterBinder : PresenterField<PinFragment>("presenter", PresenterType.LOCAL, null, PinPresenter::class.java) {
        override fun bind(o: PinFragment?, presenter: MvpPresenter<*>?) {
            o!!.presenter = presenter as PinPresenter
        }

        override fun providePresenter(o: PinFragment?): MvpPresenter<*> {
            return o!!.presenter
        }
    }
}
