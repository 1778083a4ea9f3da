/*
 * Gives the fragment's presenter field to the MVP library: getPresenterFields returns a list with
 * one field, tagged "PathsPresenter" and of weak type, which stores a supplied presenter into the
 * fragment and hands the fragment's current presenter back when asked.
 */
package ru.telvolin.search.presentation.screens.main.pathshistory

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

// Moxy presenter binder for LegacyPathsHistoryFragment
class `LegacyPathsHistoryFragment$$PresentersBinder` : PresenterBinder<LegacyPathsHistoryFragment>() {
  override fun getPresenterFields(): MutableList<PresenterField<LegacyPathsHistoryFragment>> {
    val delegators = ArrayList<PresenterField<LegacyPathsHistoryFragment>>(1)
    delegators.add(historyPresenterBinder())
    return delegators
  }
  
  inner class historyPresenterBinder : PresenterField<LegacyPathsHistoryFragment>("PathsPresenter", PresenterType.WEAK, null, LegacyPathsHistoryPresenter::class.java) {
    override fun bind(target: LegacyPathsHistoryFragment, presenter: MvpPresenter<*>) {
      // The cast throws ClassCastException if the presenter given is not a
      // LegacyPathsHistoryPresenter.
      target.historyPresenter = presenter as LegacyPathsHistoryPresenter
    }
    
    override fun providePresenter(target: LegacyPathsHistoryFragment): MvpPresenter<*> = target.historyPresenter
  }
}
