/*
 * Lets the MVP library manage WebSSOFragment's presenter by declaring one presenter field that the
 * library fills and reads back.
 */
package ru.telvolin.search.presentation.screens.autorisation.websso

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `WebSSOFragment$$PresentersBinder` : PresenterBinder<WebSSOFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<WebSSOFragment>> {
        return mutableListOf(presenterBinder())
    }

    /**
     * Describes the field named "presenter" as a local presenter of class WebSSOPresenter with a
     * null tag.
     */
    inner class presenterBinder :
        PresenterField<WebSSOFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            WebSSOPresenter::class.java
        ) {
        override fun bind(delegated: WebSSOFragment, presenter: MvpPresenter<*>) {
            // Casts the library-supplied presenter into the fragment's field. providePresenter
            // returns that same field.
            delegated.presenter = presenter as WebSSOPresenter
        }

        override fun providePresenter(delegated: WebSSOFragment): MvpPresenter<*> {
            return delegated.presenter
        }
    }
}
