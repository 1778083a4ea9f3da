/*
 * Screen contract for showing a name, optionally a phone, an avatar, and an SOS error dialog.
 */
package ru.telvolin.search.presentation.screens.more

import ru.telvolin.search.presentation.screens.core.BasicView

interface MoreView : BasicView {

    fun setCredentials(name: String, isPhoneVisible: Boolean, phone: String)

    fun setAvatar(avatarUrl: String?)

    fun showSosErrorDialog()
}
