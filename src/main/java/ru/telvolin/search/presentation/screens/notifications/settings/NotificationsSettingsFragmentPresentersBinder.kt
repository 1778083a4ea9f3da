/*
 * Moxy binding for the single presenter field of NotificationsSettingsFragment. Moxy asks
 * providePresenter for an instance and gets the presenter already injected into the fragment. bind
 * then writes the presenter Moxy settled on back into that field.
 */
package ru.telvolin.search.presentation.screens.notifications.settings

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import ru.telvolin.search.presentation.screens.notifications.NotificationsPresenter

class NotificationsSettingsFragmentPresentersBinder : PresenterBinder<NotificationsSettingsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<NotificationsSettingsFragment>> = arrayListOf(presenterBinder())

    /**
     * Registered as a local presenter with a null tag, keyed to the field name presenter and the
     * class NotificationsPresenter.
     */
    inner class presenterBinder : PresenterField<NotificationsSettingsFragment>("presenter", PresenterType.LOCAL, null, NotificationsPresenter::class.java) {
        override fun providePresenter(delegated: NotificationsSettingsFragment): MvpPresenter<*> = delegated.presenter
        override fun bind(target: NotificationsSettingsFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as NotificationsPresenter
        }
    }
}
