/*
 * Callbacks a users list sends when a row is tapped or removed.
 */
package ru.telvolin.search.presentation.screens.geozones.geozone

import ru.telvolin.search.data.models.contactinfo.ContactInfo

interface OnUserClickListener {
    fun onUserClick(userId: String?)
    fun onUserRemoveClick(user: ContactInfo)
}
