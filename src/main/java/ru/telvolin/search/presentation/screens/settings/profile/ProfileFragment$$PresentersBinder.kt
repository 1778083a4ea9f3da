/*
 * Tells Moxy that ProfileFragment has one presenter field, named "presenter", of LOCAL type with
 * no tag, holding a ProfilePresenter. Moxy then calls bind to store the presenter in the fragment
 * and providePresenter to read the fragment's own instance.
 */
package ru.telvolin.search.presentation.screens.settings.profile

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `ProfileFragment$$PresentersBinder` : PresenterBinder<ProfileFragment>() {
	override fun getPresenterFields(): MutableList<PresenterField<ProfileFragment>> {
		return mutableListOf<PresenterField<ProfileFragment>>()
			.apply { add(presenterBinder()) }
	}

	inner class presenterBinder : PresenterField<ProfileFragment>(
		"presenter", PresenterType.LOCAL, null, ProfilePresenter::class.java) {
		override fun bind(target: ProfileFragment, presenter: MvpPresenter<*>) {
			// The cast cannot fail while the field is declared with ProfilePresenter::class.java,
			// because Moxy supplies a presenter of that class.
			target.presenter = presenter as ProfilePresenter
		}

		override fun providePresenter(target: ProfileFragment): MvpPresenter<*> {
			return target.presenter
		}
	}
}
