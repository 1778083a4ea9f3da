/*
 * Callback through which a contact selection list reports the row the user tapped.
 */
package ru.telvolin.search.presentation.screens.users.select

import ru.telvolin.search.data.models.contactinfo.ContactInfo

interface OnUsersSelectListener {
    fun onUserClick(info: ContactInfo)
}
