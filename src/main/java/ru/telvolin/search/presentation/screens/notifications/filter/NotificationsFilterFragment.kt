/*
 * Drives a notifications filter form with four rows: user, geozone, events and date range. Each
 * row either shows its chosen value with a blue close icon that clears it, or hides the value and
 * shows a grey next icon that opens a picker screen. Picker screens return values through
 * presenter.resultStore, and onStart merges them into presenter.filter before asking the view
 * state to redraw. Clearing a value changes the local filter first and then gives the presenter
 * its own copy. Create writes the filter into the result store under this screen's key and exits;
 * geozone and rule updates also join the base update cycle.
 */
package ru.telvolin.search.presentation.screens.notifications.filter

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.arellomobile.mvp.presenter.InjectPresenter
import io.reactivex.Observable
import java.io.IOException
import java.util.Date
import ru.telvolin.search.R
import ru.telvolin.search.data.models.notificationsfilter.FilterNotifications
import ru.telvolin.search.data.models.rule.RuleTypeEnum
import ru.telvolin.search.data.repositories.contactinfo.getByIdBlocking
import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.extensions.BundleExtractorDelegate
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.notifications.NotificationView
import ru.telvolin.search.presentation.screens.notifications.NotificationsPresenter
import ru.telvolin.search.presentation.utils.ColorUtil
import ru.telvolin.search.presentation.utils.DateTimeUtil
import ru.telvolin.search.presentation.widget.TintableImageView

/**
 * Implements NotificationView so the presenter's view state can call refreshFields; the dialog and
 * adapter callbacks of that interface are left empty here.
 */
class NotificationsFilterFragment : BaseFragment(), NotificationView {
    companion object {
        /**
         * Bundle key under which the filter handed to this screen is read.
         */
        private const val KEY_ARG_FILTER = "arg_filter"

    }
    @InjectPresenter
    lateinit var presenter: NotificationsPresenter

    /**
     * Filter edited on this screen, read through BundleExtractorDelegate under KEY_ARG_FILTER with
     * an empty FilterNotifications() as fallback; clearing actions reassign it and then pass a
     * separate copy to the presenter.
     */
    var filter: FilterNotifications by BundleExtractorDelegate(
            NotificationsFilterFragmentSpecialInlinedArgumentClosure(KEY_ARG_FILTER, FilterNotifications()))

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach; when getNotificationComponent() returns null
        // the safe call skips it.
        SearchApp.sInstance.getNotificationComponent()?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notifications_filter, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each row and its trailing icon use this fragment as click listener; onAfterClick handles
        // the ids, where a row always opens its picker while the icon either clears the value or
        // opens the picker.
        view.findViewById<LinearLayout>(R.id.llUsers).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.llGeozones).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.llEvents).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.llDates).setOnClickListener(this)
        view.findViewById<TintableImageView>(R.id.ivUserNext).setOnClickListener(this)
        view.findViewById<TintableImageView>(R.id.ivGeozoneNext).setOnClickListener(this)
        view.findViewById<TintableImageView>(R.id.ivEventsNext).setOnClickListener(this)
        view.findViewById<TintableImageView>(R.id.ivDatesNext).setOnClickListener(this)
        presenter.filter.copy(filter)
        // All four rows are drawn from filter once the view exists, since every refresh method
        // reads views through requireView().
        refreshUser()
        refreshGeozone()
        refreshDates()
        refreshEvents()
    }

    override fun onAfterClick(id: Int) {
        when (id) {
            // The trailing icon doubles as a clear button: with a user chosen it empties userId,
            // gives the presenter its own copy and redraws; otherwise it opens user selection just
            // like the row does.
            R.id.ivUserNext -> {
                if (filter.userId.isNotEmpty()) {
                    filter = filter.copy(userId = "")
                    presenter.filter = filter.copy()
                    refreshUser()
                } else {
                    // In this branch userId is empty, so getRemovingIds() returns an empty list.
                    presenter.routeToUsersSelect(getRemovingIds(), false)
                }
            }
            R.id.llUsers -> {
                presenter.routeToUsersSelect(getRemovingIds(), false)
            }
            R.id.ivGeozoneNext -> {
                if (filter.geozoneId.isNotEmpty()) {
                    filter = filter.copy(geozoneId = "")
                    presenter.filter = filter.copy()
                    refreshGeozone()
                } else {
                    presenter.router.navigateTo(Screens.GzSelect)
                }
            }
            R.id.llGeozones -> {
                presenter.router.navigateTo(Screens.GzSelect)
            }
            R.id.ivEventsNext -> {
                // Clearing replaces the events with two false flags, one for each event that
                // refreshEvents reads; otherwise the events screen opens with the current flags.
                if (filter.areEventsChosen()) {
                    filter = filter.copy(
                            events = booleanArrayOf(
                                    false, false))
                    presenter.filter = filter.copy()
                    refreshEvents()
                } else {
                    presenter.router.navigateTo(Screens.NotificationsFilterEvents(filter.events))
                }
            }
            R.id.llEvents -> {
                presenter.router.navigateTo(Screens.NotificationsFilterEvents(filter.events))
            }
            R.id.ivDatesNext -> {
                // Clearing sets both bounds to Date(Long.MIN_VALUE), the value this screen writes
                // to reset the range; otherwise the date picker opens with the current start and
                // end.
                if (filter.areDatesChosen()) {
                    filter = filter.copy(
                            dateStart = Date(Long.MIN_VALUE),
                            dateEnd = Date(Long.MIN_VALUE))
                    presenter.filter = filter.copy()
                    refreshDates()
                } else {
                    presenter.router.navigateTo(Screens.NotificationsFilterDates(filter.dateStart, filter.dateEnd))
                }
            }
            R.id.llDates -> {
                presenter.router.navigateTo(Screens.NotificationsFilterDates(filter.dateStart, filter.dateEnd))
            }
            // Create stores the five filter values under the NotificationsFilter screen key, the
            // same result store that onStart reads picker results from, and then leaves the
            // screen.
            R.id.miCreate -> {
                presenter.resultStore.addScreenData(Screens.NotificationsFilter().screenKey, ResultType.USER_ID, filter.userId)
                presenter.resultStore.addScreenData(Screens.NotificationsFilter().screenKey, ResultType.GEOZONE_ID, filter.geozoneId)
                presenter.resultStore.addScreenData(Screens.NotificationsFilter().screenKey, ResultType.DATE_START, filter.dateStart)
                presenter.resultStore.addScreenData(Screens.NotificationsFilter().screenKey, ResultType.DATE_END, filter.dateEnd)
                presenter.resultStore.addScreenData(Screens.NotificationsFilter().screenKey, ResultType.EVENTS, filter.events)
                presenter.router.exit()
            }
        }
    }

    override fun onFinishUpdate(throwable: Throwable?) {
        throwable?.let {
            // Errors are first normalized through ConfigDao.DefaultImpls.getNormalException; an
            // IOException is shown as the lost-connection banner, and anything else as the geozone
            // updating error dialog.
            val error = ConfigDao.DefaultImpls.getNormalException(it)
            if (error is IOException)
                showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
            else
                showErrorMessageDialog(error, R.string.error_text_geozones_updating)
        }
        // User and geozone rows are redrawn even after an error, since both depend on lists the
        // update may have changed.
        refreshUser()
        refreshGeozone()
    }

    override fun onStart() {
        super.onStart()
        // Each picker leaves its result under its own screen key; a present value overwrites the
        // matching field of presenter.filter, cast to what that screen stores (String ids,
        // BooleanArray events, Date bounds), while a missing key leaves the field unchanged.
        presenter.resultStore.getScreenData(Screens.UsersSelect().screenKey)?.get(ResultType.USER_ID)?.let { userId -> presenter.filter.userId = userId as String }
        presenter.resultStore.getScreenData(Screens.GzSelect.screenKey)?.get(ResultType.GEOZONE_ID)?.let { geozoneId -> presenter.filter.geozoneId = geozoneId as String }
        presenter.resultStore.getScreenData(Screens.NotificationsFilterEvents().screenKey)?.get(ResultType.EVENTS)?.let { events -> presenter.filter.events = events as BooleanArray }
        presenter.resultStore.getScreenData(Screens.NotificationsFilterDates().screenKey)?.let {
            it[ResultType.DATE_START]?.let {
                presenter.filter.dateStart = it as Date
            }
            it[ResultType.DATE_END]?.let {
                presenter.filter.dateEnd = it as Date
            }
        }
        // After all results are merged, the view state is asked to redraw, which reaches
        // refreshFields on this fragment.
        presenter.viewState.refreshFields(presenter.filter, presenter.showRateAppItem)
    }

    override fun onStartUpdate(observables: ArrayList<Observable<Boolean>>) {
        // Adds the geozone and rule update streams to the list collected by the base update,
        // passing shouldUseCache to both.
        observables.add(presenter.geoZones.updatingAll(shouldUseCache))
        observables.add(presenter.rules.updatingAll(shouldUseCache))
    }

    /**
     * These NotificationView callbacks have nothing to show on this screen.
     */
    override fun showOfferMailToSupportDialog(flag: Boolean) {}
    override fun showRateAppDialog(flag: Boolean) {}
    override fun refreshAdapter(flag: Boolean) {}

    /**
     * Ids to leave out of user selection: the currently chosen user, or none when userId is empty.
     */
    fun getRemovingIds(): ArrayList<String> {
        val result = ArrayList<String>()
        if (filter.userId.isNotEmpty()) result.add(filter.userId)
        return result
    }

    fun refreshDates() {
        // checkDates() runs on filter before areDatesChosen() decides the state; a chosen range is
        // shown as both dates formatted by DateTimeUtil, with the blue close icon.
        filter.checkDates()
        if (filter.areDatesChosen()) {
            requireView().findViewById<TextView>(R.id.tvDates).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvDates).text = resources.getString(
                R.string.notifications_filter_dates_start_end,
                DateTimeUtil.toFormatDate(filter.dateStart), DateTimeUtil.toFormatDate(filter.dateEnd))
            requireView().findViewById<TintableImageView>(R.id.ivDatesNext)
                .setImageResource(R.drawable.ic_close)
            requireView().findViewById<TintableImageView>(R.id.ivDatesNext)
                .setColorFilter(ColorUtil.getColor(R.color.deepBlue), PorterDuff.Mode.SRC_IN)
        } else {
            requireView().findViewById<TextView>(R.id.tvDates).visibility = View.GONE
            requireView().findViewById<TintableImageView>(R.id.ivDatesNext)
                .setImageResource(R.drawable.ic_next)
            requireView().findViewById<TintableImageView>(R.id.ivDatesNext)
                .setColorFilter(ColorUtil.getColor(R.color.greyRaven), PorterDuff.Mode.SRC_IN)
        }
    }

    fun refreshEvents() {
        if (filter.areEventsChosen()) {
            requireView().findViewById<TextView>(R.id.tvEvents).visibility = View.VISIBLE
            // The label is only set while the fragment has a context; the icon below changes
            // either way.
            context?.let {context ->
                requireView().findViewById<TextView>(R.id.tvEvents).text = filter.events.let {
                    // flag 0 stands for entering a geozone, flag 1 for leaving it
                    val chosenEvents = ArrayList<RuleTypeEnum>()
                    if (it[0]) chosenEvents.add(RuleTypeEnum.ZONE_IN)
                    if (it[1]) chosenEvents.add(RuleTypeEnum.ZONE_OUT)
                    // The label follows the order of the events: only ZONE_IN gives the geozone-in
                    // string, only ZONE_OUT gives the geozone-out string unchanged, and both give
                    // the in string followed by ", " and the lowercased out string.
                    var result = ""
                    chosenEvents.forEach { event ->
                        when (event) {
                            RuleTypeEnum.ZONE_IN -> result = context.getString(R.string.notifications_filter_events_geozone_in)
                            RuleTypeEnum.ZONE_OUT -> {
                                if(result.isEmpty()) {
                                    result = context.getString(R.string.notifications_filter_events_geozone_out)
                                } else {
                                    result += ", ${context.getString(R.string.notifications_filter_events_geozone_out).toLowerCase()}"
                                }
                            }
                            else -> {}
                        }

                    }
                    result
                }
            }
            requireView().findViewById<TintableImageView>(R.id.ivEventsNext)
                .setImageResource(R.drawable.ic_close)
            requireView().findViewById<TintableImageView>(R.id.ivEventsNext)
                .setColorFilter(ColorUtil.getColor(R.color.deepBlue), PorterDuff.Mode.SRC_IN)
        } else {
            requireView().findViewById<TextView>(R.id.tvEvents).visibility = View.GONE
            requireView().findViewById<TintableImageView>(R.id.ivEventsNext)
                .setImageResource(R.drawable.ic_next)
            requireView().findViewById<TintableImageView>(R.id.ivEventsNext)
                .setColorFilter(ColorUtil.getColor(R.color.greyRaven), PorterDuff.Mode.SRC_IN)
        }
    }

    override fun refreshFields(notifications: FilterNotifications, flag : Boolean) {
        // Called through the presenter's view state, for example at the end of onStart; all four
        // rows are redrawn from filter, and the flag is not used here.
        filter.copy(notifications)
        refreshUser()
        refreshGeozone()
        refreshDates()
        refreshEvents()
    }

    fun refreshGeozone() {
        // The geozone row appears only when at least one geozone exists; with none, the row is
        // hidden and filter.geozoneId is left as it is.
        if (presenter.geoZones.getAll().isNotEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.llGeozones).visibility = View.VISIBLE
            // An empty id skips the lookup, and an id that getById cannot resolve is treated the
            // same way, so a geozone that is no longer present is dropped from both filter and
            // presenter.filter.
            val poi = if (filter.geozoneId.isEmpty()) null else presenter.geoZones.getById(filter.geozoneId)
            if (poi == null) {
                filter = filter.copy(geozoneId = "")
                presenter.filter = filter.copy()
                requireView().findViewById<TextView>(R.id.tvGeozone).visibility = View.GONE
                requireView().findViewById<TintableImageView>(R.id.ivGeozoneNext)
                    .setImageResource(R.drawable.ic_next)
                requireView().findViewById<TintableImageView>(R.id.ivGeozoneNext)
                    .setColorFilter(ColorUtil.getColor(R.color.greyRaven), PorterDuff.Mode.SRC_IN)
            } else {
                requireView().findViewById<TextView>(R.id.tvGeozone).text = poi.name
                requireView().findViewById<TextView>(R.id.tvGeozone).visibility = View.VISIBLE
                requireView().findViewById<TintableImageView>(R.id.ivGeozoneNext)
                    .setImageResource(R.drawable.ic_close)
                requireView().findViewById<TintableImageView>(R.id.ivGeozoneNext)
                    .setColorFilter(ColorUtil.getColor(R.color.deepBlue), PorterDuff.Mode.SRC_IN)
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.llGeozones).visibility = View.GONE
        }
    }

    fun refreshUser() {
        // Runs in a coroutine tied to the view's lifecycle, so it waits until that lifecycle is at
        // least CREATED and is cancelled with the view; its result may land after the other
        // refresh calls made next to it.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            val users = presenter.users.getAllVisible(null)
            // isApprovedEmpty is true when no visible user passes
            // NotificationsFilterFragmentRefreshUserIsApprovedEmptyClosure1x1; the row is shown
            // only when at least one user does.
            val isApprovedEmpty = users.asSequence()
                .filter(NotificationsFilterFragmentRefreshUserIsApprovedEmptyClosure1x1)
                .toList()
                .isEmpty()
            if (users.isNotEmpty() && !isApprovedEmpty) {
                requireView().findViewById<LinearLayout>(R.id.llUsers).visibility = View.VISIBLE
                // Follows the same rule as refreshGeozone: an empty userId, or one for which
                // getByIdBlocking returns null, resets userId in filter and presenter.filter and
                // shows the grey next icon; a found user shows its name with the blue close icon.
                val user = if (filter.userId.isEmpty()) null else presenter.users.getByIdBlocking(filter.userId, false)
                if (user == null) {
                    filter = filter.copy(userId = "")
                    presenter.filter = filter.copy()
                    requireView().findViewById<TextView>(R.id.tvUser).visibility = View.GONE
                    requireView().findViewById<TintableImageView>(R.id.ivUserNext)
                        .setImageResource(R.drawable.ic_next)
                    requireView().findViewById<TintableImageView>(R.id.ivUserNext)
                        .setColorFilter(ColorUtil.getColor(R.color.greyRaven), PorterDuff.Mode.SRC_IN)
                } else {
                    requireView().findViewById<TextView>(R.id.tvUser).text = user.name
                    requireView().findViewById<TextView>(R.id.tvUser).visibility = View.VISIBLE
                    requireView().findViewById<TintableImageView>(R.id.ivUserNext)
                        .setImageResource(R.drawable.ic_close)
                    requireView().findViewById<TintableImageView>(R.id.ivUserNext)
                        .setColorFilter(ColorUtil.getColor(R.color.deepBlue), PorterDuff.Mode.SRC_IN)
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.llUsers).visibility = View.GONE
            }
        }
    }
}
