/*
 * Shows the approved users in a RecyclerView and refreshes them when the presenter reports that an
 * update has finished. The presenter is injected in onAttach and assigned to the presenter field
 * through the binder. onViewCreated then asks the presenter for a UsersSelectAdapter, and
 * onFinishUpdate copies the presenter's visible approved users into that adapter and reports any
 * error. The other NotificationView callbacks do nothing here.
 */
package ru.telvolin.search.presentation.screens.notifications.users_select

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.search.R
import java.io.IOException
import ru.telvolin.search.data.models.contactinfo.StatusEnum
import ru.telvolin.search.data.models.notificationsfilter.FilterNotifications
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.notifications.NotificationView
import ru.telvolin.search.presentation.screens.notifications.NotificationsPresenter
import ru.telvolin.search.presentation.extensions.getNormalException

class NotificationsUsersSelectFragment : BaseFragment(), NotificationView {

    override fun showOfferMailToSupportDialog(isNetworkAvailable: Boolean) {}

    override fun showRateAppDialog(isNetworkAvailable: Boolean) {}


    /**
     * Set from outside, by injection or by the presenter binder; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: NotificationsPresenter

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach; if the component is null the call is skipped and
        // presenter stays unset.
        SearchApp.sInstance.getNotificationComponent()?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_notifications_users_select, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun refreshFields(filter: FilterNotifications, hasContentAccess: Boolean) {}

    override fun refreshAdapter(scroll: Boolean) {}

    override fun onFinishUpdate(exception: Throwable?) {
        // The block waits until the view lifecycle is at least CREATED and is cancelled together
        // with the view.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            ((requireView().findViewById<View>(R.id.rvUsers) as RecyclerView).adapter as? UsersSelectAdapter)?.apply {
                val users = presenter.users.getAllVisible(StatusEnum.APPROVED)
                // The list is replaced in place because the adapter holds it as a val;
                // notifyDataSetChanged also lets the adapter switch between the placeholder row
                // and user rows.
                mLocalUsers.clear()
                mLocalUsers.addAll(users)
                notifyDataSetChanged()
            }
            exception?.let {
                // Only the normalized exception picks the branch; the dialog still receives the
                // original throwable.
                when (it.getNormalException()) {
                    is IOException -> {
                        showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
                    }
                    else -> {
                        showErrorMessageDialog(it, R.string.error_text_users_updating)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            (requireView().findViewById<View>(R.id.rvUsers) as RecyclerView).adapter =
                    presenter.createUsersSelectAdapter()
            (requireView().findViewById<View>(R.id.rvUsers) as RecyclerView).layoutManager =
                LinearLayoutManager(context)
        }
    }

}
