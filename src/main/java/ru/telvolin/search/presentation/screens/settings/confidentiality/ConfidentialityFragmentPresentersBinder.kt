/*
 * Tells Moxy how to fill the fragment's presenter field. getPresenterFields lists a single field
 * descriptor: its providePresenter hands back the already injected instance, and its bind writes
 * the presenter Moxy keeps into that same field.
 */
package ru.telvolin.search.presentation.screens.settings.confidentiality

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `ConfidentialityFragment$$PresentersBinder` : PresenterBinder<ConfidentialityFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<ConfidentialityFragment>> {
        return mutableListOf(
            presenterBinder()
        )
    }

    /**
     * Uses the local presenter type, the tag "presenter" and no presenter id; the class argument
     * names the type Moxy expects.
     */
    inner class presenterBinder : PresenterField<ConfidentialityFragment>("presenter", PresenterType.LOCAL, null, ConfidentialityPresenter::class.java) {
        override fun bind(delegated: ConfidentialityFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy passes any other presenter type.
            delegated.presenter = presenter as ConfidentialityPresenter
        }

        // Hands the injected presenter to Moxy instead of creating a new one
        override fun providePresenter(delegated: ConfidentialityFragment): MvpPresenter<*> {
            return delegated.presenter
        }
    }
}
