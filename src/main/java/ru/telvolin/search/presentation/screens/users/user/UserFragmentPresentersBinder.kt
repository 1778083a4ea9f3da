/*
 * Moxy presenter binder for UserFragment. It declares one local presenter field, tagged
 * "presenter", of class UserPresenter; Moxy uses it to assign and supply that presenter.
 */
package ru.telvolin.search.presentation.screens.users.user

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

@Suppress("NullableProblems")
class UserFragmentPresentersBinder : PresenterBinder<UserFragment>() {

  inner class PresenterFieldBinder : PresenterField<UserFragment>(
    "presenter",
    PresenterType.LOCAL,
    null,
    UserPresenter::class.java
  ) {
    override fun bind(fragment: UserFragment, presenter: MvpPresenter<*>) {
      // The field's declared class is UserPresenter, which is why the incoming presenter is cast
      // to that type.
      fragment.presenter = presenter as UserPresenter
    }

    /**
     * Supplies the fragment's own presenter property, so that property must already hold a
     * presenter when Moxy asks for one.
     */
    override fun providePresenter(fragment: UserFragment): MvpPresenter<*> = fragment.presenter
  }

  override fun getPresenterFields(): MutableList<PresenterField<UserFragment>> =
    mutableListOf(PresenterFieldBinder())
}
