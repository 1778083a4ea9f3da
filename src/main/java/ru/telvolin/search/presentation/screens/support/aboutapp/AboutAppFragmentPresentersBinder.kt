/*
 * Connects AboutAppFragment's presenter field to the MVP library. getPresenterFields returns a
 * one-entry list describing the LOCAL field named "presenter" with no tag. bind casts the
 * library's presenter and stores it in the field.
 */
package ru.telvolin.search.presentation.screens.support.aboutapp

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import java.util.ArrayList

class `AboutAppFragment$$PresentersBinder` : PresenterBinder<AboutAppFragment>() {
  override fun getPresenterFields(): MutableList<PresenterField<AboutAppFragment>> {
    val presenters = ArrayList<PresenterField<AboutAppFragment>>(1)
    presenters.add(presenterBinder())
    return presenters
  }

  inner class presenterBinder : PresenterField<AboutAppFragment>(
    "presenter",
    PresenterType.LOCAL, null, AboutAppPresenter::class.java) {
    override fun bind(target: AboutAppFragment, presenter: MvpPresenter<*>) {
      target.presenter = presenter as AboutAppPresenter
    }

    /**
     * The injected instance is handed back rather than a new one built, so the field must already
     * be set.
     */
    override fun providePresenter(target: AboutAppFragment): MvpPresenter<*> {
      return target.presenter
    }
  }
}
