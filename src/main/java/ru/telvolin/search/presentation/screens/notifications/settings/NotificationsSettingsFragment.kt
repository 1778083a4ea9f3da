/*
 * Shows notification settings for one contact: a header with the contact's avatar, name, formatted
 * phone and device icon, and a list of geozones with their rules. On attach, the fragment gets its
 * presenter injected and loads the contact by the user id argument. onViewCreated builds
 * SettingsAdapter from the presenter's geozones and rules, then fills the screen through refresh.
 * During an update, it adds rule and geozone loads to the update list. When the update finishes,
 * it reports any error and reloads the contact, then either leaves the screen if the contact is
 * gone or redraws.
 */
package ru.telvolin.search.presentation.screens.notifications.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import io.reactivex.Observable
import java.io.IOException
import java.util.ArrayList
import javax.inject.Inject
import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.notificationsfilter.FilterNotifications
import ru.telvolin.search.data.repositories.contactinfo.getByIdBlocking
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.extensions.argument
import ru.telvolin.search.presentation.extensions.getBeautyPhone
import ru.telvolin.search.presentation.extensions.getNormalException
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.notifications.NotificationView
import ru.telvolin.search.presentation.screens.notifications.NotificationsPresenter
import ru.telvolin.search.presentation.screens.notifications.NotificationsPresenterCreateNotificationsSettingsListenerClosure
import ru.telvolin.search.presentation.widget.AvatarView

class NotificationsSettingsFragment : BaseFragment(), NotificationView {
    /**
     * Injected from the notification component in onAttach and then returned to Moxy by
     * providePresenter, so both use the same instance.
     */
    @Inject
    @InjectPresenter
    lateinit var presenter: NotificationsPresenter

    var mAdapter: SettingsAdapter? = null
    var mUser: ContactInfo? = null

    var userId: String by argument(ARG_USER_ID, "")

    @ProvidePresenter
    fun providePresenter(): NotificationsPresenter = presenter

    /**
     * Injection must come before super.onAttach and before presenter.users is read, because
     * reading the lateinit presenter earlier throws. The contact is loaded here, before
     * onViewCreated runs, so the adapter can be built with it.
     */
    override fun onAttach(context: Context) {
        ComponentRegistry.getNotificationComponent()?.inject(this)
        super.onAttach(context)
        mUser = presenter.users.getByIdBlocking(userId, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_notifications_settings, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * An IOException, after the error is normalised, gets the no-internet banner. Any other error
     * gets a dialog with the geozone-update message. The contact is reloaded whether or not there
     * was an error.
     */
    override fun onFinishUpdate(error: Throwable?) {
        if (error != null)
            when (val exception = error.getNormalException()) {
                is IOException -> showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
                else -> showErrorMessageDialog(exception, R.string.error_text_geozones_updating)
            }
        mUser = presenter.users.getByIdBlocking(userId, false)
        // A null contact after the update closes the screen through the router instead of
        // redrawing it.
        if (mUser == null) presenter.router.exit() else refresh()
    }

    /**
     * Appends rule and geozone loads to the list the caller passes in; shouldUseCache comes from
     * the base fragment.
     */
    override fun onStartUpdate(observables: ArrayList<Observable<Boolean>>) {
        observables += presenter.rules.updatingAll(shouldUseCache)
        observables += presenter.geoZones.updatingAll(shouldUseCache)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs only while the fragment has a context.
        context?.let {
            presenter.apply {
                // Narrows the presenter's filter to this contact, but only when one was loaded.
                mUser?.let { user -> filter = filter.copy(userId = user.id) }
                // The listener is a closure over the presenter, so geozone taps and the add button
                // are handled by it.
                mAdapter = SettingsAdapter(NotificationsPresenterCreateNotificationsSettingsListenerClosure(this), geoZones, rules, mUser)
                requireView().findViewById<RecyclerView>(R.id.rvGeozones).adapter = mAdapter
                requireView().findViewById<RecyclerView>(R.id.rvGeozones).layoutManager = LinearLayoutManager(
                    requireContext(),
                    RecyclerView.VERTICAL,
                    false
                )
            }
        }
        refresh()
    }

    override fun onAfterBackPressed(): Boolean {
        // Only with a user id does the presenter route back and the press count as handled;
        // otherwise false is returned.
        return if (userId.isNotEmpty()) {
            presenter.back(userId)
            true
        } else false
    }

    /**
     * Fills the header from mUser, skipping it when no contact is loaded, then has the adapter
     * rebuild its list. requireView throws if this is called while the view does not exist.
     */
    fun refresh() {
        mUser?.run {
            requireView().findViewById<AvatarView>(R.id.avUserAvatar).setContainer(this)
            requireView().findViewById<TextView>(R.id.tvUserName).text = name
            requireView().findViewById<TextView>(R.id.tvUserPhone).text = msisdn.getBeautyPhone()
            requireView().findViewById<AppCompatImageView>(R.id.ivDevice)
                .setImageResource(getDeviceIcon())
        }
        mAdapter?.refresh()
    }

    /**
     * These NotificationView callbacks do nothing on this screen.
     */
    override fun refreshFields(filter: FilterNotifications, refreshSubscribers: Boolean) {}
    override fun refreshAdapter(isNear: Boolean) {}
    override fun showRateAppDialog(isNear: Boolean) {}
    override fun showOfferMailToSupportDialog(isNear: Boolean) {}

    companion object {
        const val ARG_USER_ID = "arg_user_id"
    }
}
