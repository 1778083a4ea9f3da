package unnamed

import android.view.View

import ru.telvolin.search.presentation.screens.users.UsersAdapter

/**
 * Forwards edit (id 0) and remove (id 1) clicks on a user item to the adapter's listener.
 */
class UserActionClickListener(
    private val id: Int,
    private val holder: UsersAdapter.UserViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (id) {
            0 -> holder.adapter.listener.onUserEditClick(holder.mUser.id)
            1 -> holder.adapter.listener.onUserRemoveClick(holder.mUser)
            else -> throw NullPointerException()
        }
    }
}
