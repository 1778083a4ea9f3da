/*
 * Tells the MVP library how to store and supply GeozonesFragment's presenter through a single
 * field named "presenter", of LOCAL type, with no tag. providePresenter returns the instance
 * already held by the fragment. bind writes a presenter back into that field. getPresenterFields
 * lists that one field.
 */
package ru.telvolin.search.presentation.screens.geozones

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `GeozonesFragment$$PresentersBinder` : PresenterBinder<ru.telvolin.search.presentation.screens.geozones.GeozonesFragment>() {
  /**
   * Store presenter in field
   * ru.telvolin.search.presentation.screens.geozones.GeozonesFragment.presenter
   */
  inner class presenterBinder :
      PresenterField<ru.telvolin.search.presentation.screens.geozones.GeozonesFragment>("presenter",
      PresenterType.LOCAL, null, GeozonesPresenter::class.java) {
    /**
     * A presenter of another type fails this cast with ClassCastException.
     */
    override fun bind(target: ru.telvolin.search.presentation.screens.geozones.GeozonesFragment, presenter: MvpPresenter<*>) {
      target.presenter =
          presenter as GeozonesPresenter
    }

    /**
     * The lateinit field must already be set by injection, or reading it throws
     * UninitializedPropertyAccessException.
     */
    override fun providePresenter(target: ru.telvolin.search.presentation.screens.geozones.GeozonesFragment): MvpPresenter<*> {
      return target.presenter
    }
  }

  override fun getPresenterFields(): List<PresenterField<ru.telvolin.search.presentation.screens.geozones.GeozonesFragment>>
      {
    // Each call builds a new list holding a new binder, sized for its single entry.
    val presenterFields =
        ArrayList<PresenterField<ru.telvolin.search.presentation.screens.geozones.GeozonesFragment>>(1)
    presenterFields.add(presenterBinder())
    return presenterFields
  }
}
