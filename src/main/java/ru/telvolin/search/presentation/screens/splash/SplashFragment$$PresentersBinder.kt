/*
 * Tells Moxy how to fill SplashFragment's presenter field. There is one LOCAL field with no tag;
 * its instance comes from the fragment's own presenter getter and is written back through bind.
 */
package ru.telvolin.search.presentation.screens.splash

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `SplashFragment$$PresentersBinder` : PresenterBinder<SplashFragment?>() {
    inner class presenterBinder : PresenterField<SplashFragment?>(
        "presenter", PresenterType.LOCAL, null, SplashPresenter::class.java
    ) {
        override fun bind(delegated: SplashFragment?, presenter: MvpPresenter<*>?) {
            // The cast throws if Moxy passes anything other than a SplashPresenter.
            delegated!!.presenter = presenter as SplashPresenter
        }
        override fun providePresenter(delegated: SplashFragment?): MvpPresenter<*>? = delegated!!.presenter
    }

    override fun getPresenterFields(): List<PresenterField<SplashFragment?>?> = arrayListOf(presenterBinder())
}
