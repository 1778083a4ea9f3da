/*
 * Exposes GeozoneTypeFragment.presenter as the only presenter field. bind writes a presenter into
 * the fragment, and providePresenter returns the fragment's injected instance.
 */
package ru.telvolin.search.presentation.screens.geozones.type

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import ru.telvolin.search.presentation.screens.geozones.GeozonesPresenter

open class `GeozoneTypeFragment$$PresentersBinder` : PresenterBinder<GeozoneTypeFragment>() {
    override fun getPresenterFields(): List<PresenterField<GeozoneTypeFragment>> {
        val presenters = ArrayList<PresenterField<GeozoneTypeFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * Declared LOCAL, with no tag, for GeozonesPresenter; bind's cast throws ClassCastException if
     * it is given any other presenter type.
     */
    inner class presenterBinder : PresenterField<GeozoneTypeFragment>("presenter", PresenterType.LOCAL, null, GeozonesPresenter::class.java) {
        override fun bind(target: GeozoneTypeFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as GeozonesPresenter
        }

        override fun providePresenter(delegateTag: GeozoneTypeFragment): MvpPresenter<*> {
            return delegateTag.presenter
        }
    }

}
