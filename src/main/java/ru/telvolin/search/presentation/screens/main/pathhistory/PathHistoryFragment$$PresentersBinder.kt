/*
 * Binds the fragment's presenter field for the Moxy MVP library, so a re-created fragment gets its
 * presenter attached again through bind, while providePresenter hands over the one the fragment
 * already holds.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

// класс, в котором прописывается биндинг фрагмента и его презентера,
// чтобы при пересоздании фрагмента могли переподписаться/переприцепиться к нему
class `PathHistoryFragment$$PresentersBinder` : PresenterBinder<PathHistoryFragment>() {
	/**
	 * Describes the single field named presenter, of local type with a null tag, holding a
	 * PathHistoryPresenter.
	 */
	inner class presenterBinder : PresenterField<PathHistoryFragment>(
		"presenter",
		PresenterType.LOCAL,
		null,
		PathHistoryPresenter::class.java
	) {
		override fun bind(target: PathHistoryFragment, presenter: MvpPresenter<*>) {
			target.presenter = presenter as PathHistoryPresenter
		}

		override fun providePresenter(delegated: PathHistoryFragment): MvpPresenter<*> {
			return delegated.presenter
		}
	}

	override fun getPresenterFields(): List<PresenterField<PathHistoryFragment>> {
		return listOf(presenterBinder())
	}
}
