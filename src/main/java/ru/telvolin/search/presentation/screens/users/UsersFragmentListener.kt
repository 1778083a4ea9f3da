/*
 * Turns the users screen's item and button callbacks into navigation or confirmation dialogs. Each
 * callback reaches the router, analytics and presenter through the fragment it was built with.
 * Dialog callbacks build an InfoDialog from the fragment's string resources. They attach a small
 * listener class that carries the contact or id, so the chosen action can still reach the
 * presenter after the dialog closes. The fragment must be attached whenever a callback runs,
 * because getString and the presenter are read at click time.
 */
package ru.telvolin.search.presentation.screens.users

import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.presentation.dialogs.InfoDialog
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics

/**
 * Holds the fragment, not the presenter, so every call reads the fragment's current presenter and
 * router.
 */
internal class UsersFragmentListener(private val fragment: UsersFragment) : OnUsersListener() {
    override fun onAddUserClick() {
        // Opens contact selection and passes the Contact screen's key as receiver, which names the
        // screen meant to get the selection.
        fragment.presenter.router.navigateTo(
            Screens.ContactsSelect(
                false,
                true,
                screenId = Screens.Contact.screenKey,
            )
        )
    }

    override fun onChangeSubscriptionClick() {
        fragment.presenter.router.navigateTo(Screens.Services())
    }

    override fun onQueriesClick() {
        fragment.presenter.router.navigateTo(
            Screens.Queries
        )
    }

    /**
     * This is an information-only dialog: it has just an OK button and no click listener is
     * attached.
     */
    override fun onSentForApprovalClick() {
        val okBtn = fragment.getString(R.string.dialog_info_btn_ok)
        val title = fragment.getString(R.string.dialog_contact_sent_for_approval_title)
        val message = fragment.getString(R.string.dialog_contact_sent_for_approval_message)

        fragment.showDialogFragment(
            InfoDialog.newInstance(okBtn, title = title, message = message)
        )
    }

    /**
     * A forbidden-forever request offers only one follow-up action, deleting the contact.
     */
    override fun onUserCanceledClick(info: ContactInfo) {
        val okBtn = fragment.getString(R.string.dialog_info_btn_well_ok)
        val cancelBtn = fragment.getString(R.string.dialog_info_btn_delete_user)
        val title = fragment.getString(R.string.dialog_info_oops)
        val message = fragment.getString(R.string.dialog_info_request_forbidden_forever)

        val dialogFragment = InfoDialog.newInstance(okBtn, cancelBtn, title = title, message = message)
        // Only the second-button listener is set, and it opens the remove-user dialog. The first
        // button has no listener here.
        dialogFragment.mOnDialogSecondClickListener = UserCanceledDialogClickListener(fragment, info)

        fragment.showDialogFragment(dialogFragment)
    }

    override fun onUserClick(userId: String) {
        // The presenter is read once so that analytics and navigation both use the same instance.
        val presenter = fragment.presenter
        presenter.analytics.logInteractionEvent(Analytics.Interactions.KONTAKTY_KONTAKT)
        // Uses newRootScreen rather than navigateTo, so the map for this user becomes the new root
        // instead of being pushed on top of the list.
        presenter.router.newRootScreen(Screens.MainMap(userId))
    }

    override fun onUserEditClick(userId: String) {
        fragment.presenter.router.navigateTo(Screens.User(userId))
    }

    override fun onUserInviteClick(userId: String) {
        val okBtn = fragment.getString(R.string.dialog_info_btn_invite)
        val cancelBtn = fragment.getString(R.string.dialog_info_btn_let_it_go)
        val title = fragment.getString(R.string.dialog_info_geo_not_accuracy)
        val message = fragment.getString(R.string.dialog_info_geo_not_accuracy_message)

        val dialogFragment = InfoDialog.newInstance(
            okBtn,
            cancelBtn,
            R.drawable.ic_invite_user,
            title = title,
            message = message
        )
        // Only the first button is wired, to send the invite. The other button has no listener
        // here.
        dialogFragment.mOnDialogFirstClickListener = UserInviteDialogClickListener(fragment, userId)

        fragment.showDialogFragment(dialogFragment)
    }

    override fun onUserRemoveClick(info: ContactInfo) {
        // Goes straight to the fragment's remove dialog, the same one that
        // UserCanceledDialogClickListener opens.
        fragment.showRemoveUserDialog(info)
    }

    override fun onUserRepeatClick(info: ContactInfo) {
        val okBtn = fragment.getString(R.string.dialog_info_btn_repeat_query)
        val cancelBtn = fragment.getString(R.string.dialog_info_btn_miss)
        val title = fragment.getString(R.string.dialog_info_oops)
        val message = fragment.getString(R.string.dialog_info_request_time)

        val dialogFragment = InfoDialog.newInstance(okBtn, cancelBtn, title = title, message = message)
        // Keeps the ContactInfo in the listener so the repeat request still knows its contact when
        // the button is pressed.
        dialogFragment.mOnDialogFirstClickListener = RepeatDialogClickListener(fragment, info)

        fragment.showDialogFragment(dialogFragment)
    }

    /**
     * Builds the same buttons as onUserRepeatClick but uses the forbidden message and a different
     * listener class.
     */
    override fun onUserRepeatRefusedClick(info: ContactInfo) {
        val okBtn = fragment.getString(R.string.dialog_info_btn_repeat_query)
        val cancelBtn = fragment.getString(R.string.dialog_info_btn_miss)
        val title = fragment.getString(R.string.dialog_info_oops)
        val message = fragment.getString(R.string.dialog_info_request_forbidden)

        val dialogFragment = InfoDialog.newInstance(okBtn, cancelBtn, title = title, message = message)
        dialogFragment.mOnDialogFirstClickListener = RepeatRefusedDialogClickListener(fragment, info)

        fragment.showDialogFragment(dialogFragment)
    }
}
