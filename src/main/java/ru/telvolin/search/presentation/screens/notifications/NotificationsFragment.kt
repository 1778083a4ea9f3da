/*
 * Shows notifications in a RecyclerView and keeps the list in step with a filter chosen on a
 * separate filter screen. In onStart the fragment copies that screen's stored results into
 * presenter.filter and asks the view state to redraw, and refreshFields then hands the filter to
 * this fragment and picks the adapter mode. Loading follows the base fragment's update cycle:
 * onStartUpdate adds observables for geozones and notifications by date, and onFinishUpdate
 * reports the error or refreshes the adapter. Scrolling sends every listed notification whose
 * status is not RECEIVED to actionRead.
 */
package ru.telvolin.search.presentation.screens.notifications

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import io.reactivex.Observable

import java.io.IOException
import java.util.ArrayList
import java.util.Date

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_notifications.*

import ru.telvolin.search.R
import ru.telvolin.search.data.models.notification.Notification
import ru.telvolin.search.data.models.notification.UserNotificationStatusEnum
import ru.telvolin.search.data.models.notificationsfilter.FilterNotifications
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.dialogs.RatingDialog
import ru.telvolin.search.presentation.extensions.fragmentArgument
import ru.telvolin.search.presentation.extensions.getNormalException
import ru.telvolin.search.presentation.extensions.plusDay
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.utils.DateTimeUtil

class NotificationsFragment : BaseFragment(), NotificationView {

    var filter: FilterNotifications by fragmentArgument()
    /**
     * Read once when the fragment is created and never reassigned here, so the default date window
     * and the adapter use the same day even if the screen stays open past midnight.
     */
    private var today = DateTimeUtil.getNowDate()
    @Inject
    @InjectPresenter
    @get:ProvidePresenter
    lateinit var presenter: NotificationsPresenter
    private var notificationsAdapter: NotificationsAdapter? = null

    /**
     * Injection runs before super.onAttach so the presenter is set before the base class needs it;
     * if getNotificationComponent returns null, nothing is injected and the first use of presenter
     * throws.
     */
    override fun onAttach(context: Context) {
        (requireContext().applicationContext as ComponentRegistry).getNotificationComponent()?.inject(this)
        super.onAttach(context)
    }

    override fun onDetach() {
        (requireContext().applicationContext as ComponentRegistry).clearNotificationComponent()
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // подхватываем значения, выбранные на экране фильтра
        val screenData = presenter.resultStore.getScreenData(Screens.NotificationsFilter().screenKey)
        // Each value is copied only if the filter screen stored it; the casts assume the stored
        // types, so a value of another type throws ClassCastException.
        screenData?.get(ResultType.USER_ID)?.let { presenter.filter.userId = it as String }
        screenData?.get(ResultType.GEOZONE_ID)?.let { presenter.filter.geozoneId = it as String }
        screenData?.get(ResultType.DATE_START)?.let { presenter.filter.dateStart = it as Date }
        screenData?.get(ResultType.DATE_END)?.let { presenter.filter.dateEnd = it as Date }
        screenData?.get(ResultType.EVENTS)?.let { presenter.filter.events = it as BooleanArray }
        presenter.viewState.refreshFields(presenter.filter, presenter.showRateAppItem)
    }

    override fun onAfterClick(id: Int) {
        when (id) {
            R.id.settings -> {
                presenter.router.navigateTo(Screens.NotificationUsersSelect)
            }
            // The filter screen opens with the current filter, and its choices come back through
            // the result store read in onStart.
            R.id.miFilter -> {
                presenter.filter.copy(filter)
                presenter.router.navigateTo(Screens.NotificationsFilter(filter))
            }
        }
    }

    override fun onStartUpdate(observables: ArrayList<Observable<Boolean>>) {
        val today = today
        // Without chosen dates the window runs from today.plusDay(-7) to today; when
        // filter.areDatesChosen() holds, the filter's start and end replace both bounds.
        var dateStart = today.plusDay(-7)
        var dateEnd = today
        if (filter.areDatesChosen()) {
            dateStart = filter.dateStart
            dateEnd = filter.dateEnd
        }
        val useCache = shouldUseCache
        observables.add(presenter.geoZones.updatingAll(useCache))
        observables.add(presenter.notifications.updatingByDate(useCache, dateStart, dateEnd))
    }

    /**
     * An error that getNormalException turns into an IOException shows a banner, any other error a
     * message dialog, and only success redraws the adapter.
     */
    override fun onFinishUpdate(exception: Throwable?) {
        if (exception != null) {
            val normalException = exception.getNormalException()
            if (normalException is IOException) {
                presenter.viewState.showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
            } else {
                presenter.viewState.showErrorMessageDialog(normalException, R.string.error_text_notifications_updating)
            }
        } else {
            presenter.viewState.refreshAdapter(presenter.showRateAppItem)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter gets the filter and the fixed today value once; later changes reach it only
        // through refresh or showNew.
        notificationsAdapter = presenter.createAdapter(filter, today)
        rvNotifications.layoutManager = LinearLayoutManager(context)
        rvNotifications.adapter = notificationsAdapter
        rvNotifications.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // помечаем просмотренные
                val notifications = notificationsAdapter?.localNotifications
                val newNotifications: ArrayList<Notification> = ArrayList()
                notifications?.apply {
                    for (n in notifications) {
                        if (n.userNotificationStatus != UserNotificationStatusEnum.RECEIVED) {
                            newNotifications.add(n)
                        }
                    }
                }
                if (newNotifications.size > 0) {
                    presenter.disposeOnDetach(
                        presenter.notifications
                            .actionRead(newNotifications)
                            .subscribe()
                    )
                }
            }
        })
        settings.setOnClickListener(this)
        // presenter.onViewCreated runs once the view lifecycle reaches CREATED and is cancelled
        // along with the view.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            presenter.onViewCreated()
        }
    }

    override fun refreshFields(filter: FilterNotifications, showRateAppItem: Boolean) {
        this.filter.copy(filter)
        refreshAdapter(showRateAppItem)
    }

    override fun refreshAdapter(showRateAppItem: Boolean) {
        val notificationsCount = presenter.notifications.getByStatus(
            UserNotificationStatusEnum.CREATED
        ).size + presenter.notifications.getByStatus(
            UserNotificationStatusEnum.DELIVERED
        ).size
        // Unread is counted as CREATED plus DELIVERED. With an empty filter and 2 CREATED plus 1
        // DELIVERED (count 3), showNew is used; with an empty filter and count 0, or with any
        // filter set, refresh applies the filter and reports its count to
        // presenter.setNotificationsCount.
        if (filter.isEmpty() && notificationsCount > 0) { // если нет фильтра (удалили фильтр), показываем все непрочитанные уведомления
            notificationsAdapter?.showNew(showRateAppItem)
        } else {
            notificationsAdapter?.refresh(filter, showRateAppItem) {
                presenter.setNotificationsCount(it)
            }
        }
    }

    override fun showOfferMailToSupportDialog(showRateAppItem: Boolean) {
        val dialog = CustomAlertDialog.create(
            R.string.support_rate_app_support, btnRight = DialogButtonEnum.YES,
            btnLeft = DialogButtonEnum.NO
        )
        // Only the YES button gets a listener, which opens SendMessage and dismisses the dialog;
        // the adapter flag below is updated without waiting for an answer.
        dialog.onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
            override fun onClick(dialog: CustomAlertDialog) {
                presenter.router.navigateTo(Screens.SendMessage())
                dialog.dismiss()
            }
        }
        showDialogFragment(dialog)
        notificationsAdapter?.apply {
            this@apply.showRateAppItem = showRateAppItem
            notifyDataSetChanged()
        }
    }

    override fun showRateAppDialog(showRateAppItem: Boolean) {
        // A rating calls setAppRated, a negative rating opens SendMessage, and dialogs and errors
        // are shown through this fragment.
        RatingDialog.show(activity, getString(R.string.support_rate_app_caption), onDialogRatedAction = {
            presenter.setAppRated()
        }, onNegativeRateAction = {
            presenter.router.navigateTo(Screens.SendMessage())
        }, fragmentDialogContainer = {
            showDialogFragment(it)
        }, errorDialogContainer = {
            showErrorMessageDialog(it)
        })
        notificationsAdapter?.apply {
            this@apply.showRateAppItem = showRateAppItem
            notifyDataSetChanged()
        }
    }

    /**
     * Returns true so the back press counts as handled; if the filter has a userId the presenter
     * decides where to go, otherwise the router exits.
     */
    override fun onAfterBackPressed(): Boolean {
        if (filter.userId.isNotEmpty()) {
            presenter.back(filter.userId)
        } else {
            presenter.router.exit()
        }
        return true
    }

    companion object
}
