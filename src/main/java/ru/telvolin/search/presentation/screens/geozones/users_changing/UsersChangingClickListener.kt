/*
 * Callbacks from the users-changing list: one for tapping a contact's row and one for its remove
 * command.
 */
package ru.telvolin.search.presentation.screens.geozones.users_changing

import ru.telvolin.search.data.models.contactinfo.ContactInfo

interface UsersChangingClickListener {
    fun onUserRemoveListener(user : ContactInfo)
    fun onUserClickListener(user: ContactInfo)
}
