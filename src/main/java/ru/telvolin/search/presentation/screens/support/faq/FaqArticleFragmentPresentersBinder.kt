/*
 * Connects FaqArticleFragment's presenter field to the MVP library as a LOCAL field named
 * "presenter", with no tag, of type SupportPresenter. getPresenterFields returns that one entry.
 * bind casts the library's presenter and stores it in the fragment.
 */
package ru.telvolin.search.presentation.screens.support.faq

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import java.util.ArrayList

import ru.telvolin.search.presentation.screens.support.SupportPresenter

class `FaqArticleFragment$$PresentersBinder` : PresenterBinder<FaqArticleFragment>() {
  override fun getPresenterFields(): MutableList<PresenterField<FaqArticleFragment>> {
    val presenters = ArrayList<PresenterField<FaqArticleFragment>>(1)
    presenters.add(presenterBinder())
    return presenters
  }

  inner class presenterBinder : PresenterField<FaqArticleFragment>(
    "presenter",
    PresenterType.LOCAL, null, SupportPresenter::class.java) {
    override fun bind(target: FaqArticleFragment, presenter: MvpPresenter<*>) {
      target.presenter = presenter as SupportPresenter
    }

    /**
     * The injected SupportPresenter is returned as is, so the field must be filled by the support
     * component before the library calls this.
     */
    override fun providePresenter(target: FaqArticleFragment): MvpPresenter<*> {
      return target.presenter
    }
  }
}
