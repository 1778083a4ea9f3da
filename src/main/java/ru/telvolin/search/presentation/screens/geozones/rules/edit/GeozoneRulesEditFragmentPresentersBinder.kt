/*
 * Binds the fragment's presenter field for the MVP library. It declares a single field entry named
 * "presenter", scoped LOCAL with a null tag and typed GeozonesPresenter. The library calls bind to
 * set the field and providePresenter to read it back.
 */
package ru.telvolin.search.presentation.screens.geozones.rules.edit

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import ru.telvolin.search.presentation.screens.geozones.GeozonesPresenter

class `GeozoneRulesEditFragment$$PresentersBinder` : PresenterBinder<GeozoneRulesEditFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<GeozoneRulesEditFragment>> {
        // Sized for the one presenter field this fragment has.
        val presenterFields: MutableList<PresenterField<GeozoneRulesEditFragment>> = ArrayList(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<GeozoneRulesEditFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        GeozonesPresenter::class.java
    ) {
        override fun bind(o: GeozoneRulesEditFragment, presenter: MvpPresenter<*>) {
            // The cast assumes the library hands over a GeozonesPresenter, as declared in the
            // constructor.
            o.presenter = presenter as GeozonesPresenter
        }

        override fun providePresenter(o: GeozoneRulesEditFragment): MvpPresenter<*> {
            // Returns the fragment's field as it stands.
            return o.presenter
        }
    }
}
