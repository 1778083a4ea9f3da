package ru.telvolin.search.presentation.screens.users.contacts

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `ContactsSelectFragment$$PresentersBinder` : PresenterBinder<ContactsSelectFragment>() {
    override fun getPresenterFields(): List<PresenterField<ContactsSelectFragment>> {
        val presenters = ArrayList<PresenterField<ContactsSelectFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder :
        PresenterField<ContactsSelectFragment>("presenter", PresenterType.LOCAL, null, ContactSelectPresenter::class.java) {
        override fun bind(`object`: ContactsSelectFragment, presenter: MvpPresenter<*>) {
            `object`.presenter = presenter as ContactSelectPresenter
        }

        override fun providePresenter(`object`: ContactsSelectFragment): MvpPresenter<*> {
            return `object`.presenter
        }
    }
}
