/*
 * Tells Moxy how to fill and supply GeneralFragment's presenter field, handing over the
 * Dagger-injected instance instead of letting Moxy build one.
 */
package ru.telvolin.search.presentation.screens.settings.general

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `GeneralFragment$$PresentersBinder` : PresenterBinder<GeneralFragment>() {
    /**
     * LOCAL ties the presenter to this fragment, and the null argument gives no custom presenter
     * id.
     */
    inner class presenterBinder : PresenterField<GeneralFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        GeneralPresenter::class.java) {

        override fun bind(o: GeneralFragment, presenter: MvpPresenter<*>)
        {
            // The cast throws ClassCastException if Moxy passes any other presenter type.
            o.presenter = presenter as GeneralPresenter
        }

        override fun providePresenter(o: GeneralFragment): MvpPresenter<*>
        {
            return o.presenter
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<GeneralFragment>> {
        val presenterFields = java.util.ArrayList<PresenterField<GeneralFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }
}
