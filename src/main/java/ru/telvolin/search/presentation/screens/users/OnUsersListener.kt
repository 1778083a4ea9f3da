/*
 * Defines the callbacks that the users list's click handlers forward to. Every method has an empty
 * default body, so a subclass overrides only the events it handles.
 */
package ru.telvolin.search.presentation.screens.users

import ru.telvolin.search.data.models.contactinfo.ContactInfo

abstract class OnUsersListener {
    open fun onUserRepeatClick(user: ContactInfo) {}
    open fun onUserCanceledClick(user: ContactInfo) {}
    open fun onUserInviteClick(userId: String) {}
    open fun onUserRepeatRefusedClick(user: ContactInfo) {}
    open fun onQueriesClick() {}
    open fun onUserRemoveClick(user: ContactInfo) {}
    open fun onAddUserClick() {}
    open fun onUserClick(userId: String) {}
    open fun onUserEditClick(userId: String) {}
    open fun onSentForApprovalClick() {}
    open fun onChangeSubscriptionClick() {}
}
