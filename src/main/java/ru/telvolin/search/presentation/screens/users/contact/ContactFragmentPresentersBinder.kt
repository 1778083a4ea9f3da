/*
 * Tells Moxy how to give ContactFragment its presenter. It lists one presenter field: bind assigns
 * the instance Moxy supplies to target.presenter, and providePresenter hands back the fragment's
 * current presenter.
 */
package ru.telvolin.search.presentation.screens.users.contact

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `ContactFragment$$PresentersBinder` : PresenterBinder<ContactFragment>() {
    override fun getPresenterFields(): List<PresenterField<ContactFragment>> {
        val result = ArrayList<PresenterField<ContactFragment>>(1)
        result.add(presenterBinder())
        return result
    }

    /**
     * The LOCAL type with a null tag keeps the presenter per fragment instance.
     */
    inner class presenterBinder internal constructor() : PresenterField<ContactFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        ContactPresenter::class.java
    ) {
        override fun bind(target: ContactFragment, presenter: MvpPresenter<*>) {
            // The cast throws if Moxy supplies anything other than a ContactPresenter.
            target.presenter = presenter as ContactPresenter
        }

        override fun providePresenter(delegateTarget: ContactFragment): MvpPresenter<*> {
            return delegateTarget.presenter
        }
    }
}
