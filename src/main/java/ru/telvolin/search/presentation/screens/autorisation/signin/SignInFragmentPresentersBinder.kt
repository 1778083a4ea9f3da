/*
 * Tells Moxy that SignInFragment keeps its presenter in one field, named presenter, of local type
 * with no tag and of class AuthorisationPresenter. Moxy calls bind to store the presenter it
 * created and providePresenter to read that field back.
 */
package ru.telvolin.search.presentation.screens.autorisation.signin

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import ru.telvolin.search.presentation.screens.autorisation.AuthorisationPresenter

class `SignInFragment$$PresentersBinder` : PresenterBinder<SignInFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<SignInFragment>> = ArrayList<PresenterField<SignInFragment>>(1).apply {
        add(presenterBinder())
    }

    inner class presenterBinder : PresenterField<SignInFragment>(
        "presenter", PresenterType.LOCAL, null, AuthorisationPresenter::class.java
    ) {
        override fun bind(target: SignInFragment, presenter: MvpPresenter<*>) {
            // The cast holds because the field is declared with AuthorisationPresenter as its
            // class.
            target.presenter = presenter as AuthorisationPresenter
        }

        override fun providePresenter(target: SignInFragment): MvpPresenter<*> = target.presenter
    }
}
