/*
 * Tells the Moxy library that SponsorsFragment has one local presenter field named "presenter",
 * with no tag.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.sponsors

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class SponsorsFragmentPresentersBinder : PresenterBinder<SponsorsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<SponsorsFragment>> =
        mutableListOf(object :
            PresenterField<SponsorsFragment>("presenter", PresenterType.LOCAL, null, SponsorsPresenter::class.java) {
            // Hands back the fragment's already injected presenter instead of creating one.
            override fun providePresenter(delegateView: SponsorsFragment): MvpPresenter<*> = delegateView.presenter

            override fun bind(delegateView: SponsorsFragment, presenter: MvpPresenter<*>) {
                delegateView.presenter = presenter as SponsorsPresenter
            }
        })
}
