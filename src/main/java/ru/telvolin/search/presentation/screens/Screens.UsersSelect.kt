package ru.telvolin.search.presentation.screens

import android.os.Bundle
import androidx.fragment.app.Fragment

import ru.telvolin.search.data.models.ContactType
import ru.telvolin.search.presentation.screens.core.NavigationBarStates
import ru.telvolin.search.presentation.screens.users.select.UsersSelectFragment

data class UsersSelect(
  val removingMsisdns: List<String>? = null,
  val contactType: ContactType = ContactType.ALL,
  val showArrows: Boolean = false,
  val navBarState: NavigationBarStates = NavigationBarStates.HIDDEN,
) : SupportAppScreen() {
  override fun getFragment(): Fragment {
    return UsersSelectFragment().apply {
      arguments = Bundle().apply {
        putStringArrayList("arg_removing_msisdns", ArrayList(this@UsersSelect.removingMsisdns.orEmpty()))
        putSerializable("arg_contact_type", this@UsersSelect.contactType)
        putBoolean("arg_show_arrows", this@UsersSelect.showArrows)
        putSerializable("arg_show_nav_bar", this@UsersSelect.navBarState)
      }
    }
  }
}
