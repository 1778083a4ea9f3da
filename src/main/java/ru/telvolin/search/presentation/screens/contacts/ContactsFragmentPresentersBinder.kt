/*
 * Tells Moxy how to attach a UsersPresenter to ContactsFragment. It lists one LOCAL
 * PresenterField, with no tag, for the field named presenter, and supplies the setter and getter
 * for that field.
 */
package ru.telvolin.search.presentation.screens.contacts

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import ru.telvolin.search.presentation.screens.users.UsersPresenter

class `ContactsFragment$$PresentersBinder` : PresenterBinder<ContactsFragment>() {

	inner class presenterBinder : PresenterField<ContactsFragment>(
		"presenter",
		PresenterType.LOCAL,
		null,
		UsersPresenter::class.java
	) {

		override fun bind(contactsFragment: ContactsFragment, presenter: MvpPresenter<*>) {
			// The cast throws if a presenter of any other type is passed in.
			contactsFragment.presenter = presenter as UsersPresenter
		}

		override fun providePresenter(contactsFragment: ContactsFragment): MvpPresenter<*>? {
			// Hands over the injected presenter. If injection never ran, reading this lateinit
			// field throws.
			return contactsFragment.presenter
		}
	}

	override fun getPresenterFields(): MutableList<PresenterField<in ContactsFragment>> {
		val presentersCollection = arrayListOf<PresenterField<in ContactsFragment>>()
		presentersCollection.add(presenterBinder())

		return presentersCollection
	}
}
