/*
 * Tells Moxy how to fill the presenter field of NotificationsFragment: it registers one field
 * whose binder writes the presenter into the fragment and hands the injected one back when Moxy
 * asks for a presenter.
 */
package ru.telvolin.search.presentation.screens.notifications

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class NotificationsFragmentPresentersBinder : PresenterBinder<NotificationsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<NotificationsFragment>> {
        return mutableListOf(presenterBinder())
    }

    /**
     * The presenter is LOCAL with no tag, and providePresenter returns the field itself, so the
     * field must be injected first.
     */
    inner class presenterBinder() : PresenterField<NotificationsFragment>("presenter", PresenterType.LOCAL, null,
        NotificationsPresenter::class.java) {
        override fun bind(target: NotificationsFragment?, presenter: MvpPresenter<*>?) {
            (target as(NotificationsFragment)).presenter = presenter as NotificationsPresenter
        }

        override fun providePresenter(delegated: NotificationsFragment?): MvpPresenter<*>? {
            return (delegated as(NotificationsFragment)).presenter
        }
    }
}
