/*
 * A click handler that passes its fixed contact to the presenter's favorite handling; the clicked
 * view itself is ignored.
 */
package ru.telvolin.search.presentation.screens.main

import android.view.View
import ru.telvolin.search.data.models.contactinfo.ContactInfo

private class FavoriteClickListener(
        private val user: ContactInfo,
        private val fragment: MainFragment,
        private val favoriteUsers: MutableList<ContactInfo>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.presenter.onFavoriteClick(user)
    }
}
