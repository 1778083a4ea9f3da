/*
 * Shows a contact's daily movement tracks on a web-view map, with a pager of days in one bottom
 * sheet, a selected-day list in a second sheet and a month calendar in the bottom dialog. The
 * fragment is a passive view: it forwards clicks, page changes and dialog actions to the injected
 * presenter, and the presenter calls back through the view methods to bind data, scroll and show
 * dialogs. Map work is sent as URLs. Until the map is ready the presenter queues them, and each
 * command the page reports as done starts the next one. The presenter is injected in onAttach,
 * views and the map-update stream are wired in onViewCreated, and listeners are set up in
 * onAfterOnAfterCreateView.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.github.sundeepk.compactcalendarview.CompactCalendarView
import com.google.android.material.bottomsheet.BottomSheetBehavior

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.Date

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_path_history.*

import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.network.MapClient
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.extensions.concealAnimation
import ru.telvolin.search.presentation.extensions.conceal
import ru.telvolin.search.presentation.extensions.fragmentArgument
import ru.telvolin.search.presentation.extensions.normalException
import ru.telvolin.search.presentation.extensions.setVisible
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.extensions.showAnimation
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BasicMapFragment
import ru.telvolin.search.presentation.utils.DateTimeUtil
import ru.telvolin.search.presentation.utils.PermissionsUtil
import ru.telvolin.search.presentation.widget.TintableImageView

import timber.log.Timber

class PathHistoryFragment : BasicMapFragment(), PathHistoryView {

    /**
     * Injected in onAttach before super.onAttach, so every view callback below relies on attach
     * having run first.
     */
    @Inject
    lateinit var presenter: PathHistoryPresenter

    /**
     * Overrides the base map fragment's client, so the base class uses the injected instance.
     */
    @Inject
    override lateinit var mMapClient: MapClient

    /**
     * Behaviors for the two bottom sheets. They are nulled in onDestroyView, so every use goes
     * through a safe call and does nothing once the view is gone.
     */
    private var bsBehaviorHistory: BottomSheetBehavior<View>? = null
    private var bsBehaviorSelectedHistory: BottomSheetBehavior<View>? = null

    /**
     * Attached to rvSelectedHistory so the selected-day list snaps one item at a time. It is
     * released in onDestroyView.
     */
    var selectedHistorySnapHelper: PagerSnapHelper? = null

    /**
     * Found only in onAfterCreateMenu. Until then updateMenuItemVisibility has no effect.
     */
    private var miCalendar: MenuItem? = null
    private var miCreate: MenuItem? = null

    /**
     * Fragment arguments. A missing date falls back to the current date. Both are copied into the
     * presenter in onViewCreated.
     */
    var userId: String? by fragmentArgument(null)
    var date: Date by fragmentArgument(DateTimeUtil.getNowDate())

    /**
     * Invoked from the web page's JavaScript, which does not run on the main thread. Posting to
     * the web view moves runNextCommand onto the UI thread. If webView is null, nothing is posted.
     */
    @JavascriptInterface
    fun onCommandDone() {
        webView?.post {
            presenter.runNextCommand()
        }
    }

    override fun onGeozoneChanged() {
        presenter.onGeoZoneChanged()
    }

    override fun showCommonDataErrorDialog(throwable: Throwable) {
        // After unwrapping with normalException, a network failure shows only a banner and offers
        // no retry. Any other error gets a dialog.
        if (throwable.normalException is IOException) {
            showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
            return
        }

        val dialog = CustomAlertDialog
            .newInstance(
                DialogButtonEnum.REPEAT,
                DialogButtonEnum.OK,
                getString(R.string.error_text_path_history_common_update)
            )
            .apply {
                // The right-hand button reloads the common data and then closes the dialog.
                onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
                    override fun onClick(dialog: CustomAlertDialog) {
                        presenter.onCommonDataUpdate()
                        dialog.dismiss()
                    }
                }
            }
        showDialogFragment(dialog)
    }

    /**
     * failedPosition is captured in the listener, so a retry reloads the same pager page that
     * failed.
     */
    override fun showPathUpdateErrorDialog(throwable: Throwable, failedPosition: Int) {
        if (throwable.normalException is IOException) {
            showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
            return
        }

        val dialog = CustomAlertDialog
            .newInstance(
                DialogButtonEnum.REPEAT,
                DialogButtonEnum.OK,
                getString(R.string.error_text_path_history_update)
            )
            .apply {
                onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
                    override fun onClick(dialog: CustomAlertDialog) {
                        presenter.onPathUpdate(failedPosition)
                        dialog.dismiss()
                    }
                }
            }
        showDialogFragment(dialog)
    }

    override fun showDateOutOfRangeDialog(startDate: String, endDate: String) {
        // Information-only dialog: the second button is null, and the text embeds the allowed
        // start and end dates.
        showDialogFragment(
            CustomAlertDialog
                .newInstance(
                    DialogButtonEnum.OK,
                    null,
                    getString(R.string.path_history_calendar_date_out_of_range, startDate, endDate)
                )
        )
    }

    override fun bindUser(user: ContactInfo?) {
        avAvatar.setContainer(user)
    }

    override fun bindDateText(date: String) {
        tvDate.text = date
    }

    /**
     * The whole list is swapped, but only one page is notified. For example, when day 3 finishes
     * loading, only page 3 rebinds. Before the adapter is set, the safe cast yields null and
     * nothing happens.
     */
    override fun bindPaths(history: List<DailyTrack>, position: Int) {
        val adapter = vpHistory.adapter as? PathHistoryAdapter
        adapter?.history = history
        adapter?.notifyItemChanged(position)
    }

    /**
     * Sets the month header and the calendar to the date. It also swaps the calendar menu item for
     * the create item and replaces the date row with the calendar. Passing true expands the
     * history sheet.
     */
    override fun showCalendar(date: Date) {
        bottomDialog?.findViewById<TextView>(R.id.tvDateMonth)?.text = DateTimeUtil.toFormatMonthAndYearText(date).capitalize()
        bottomDialog?.findViewById<CompactCalendarView>(R.id.calendar)?.setCurrentDate(date)
        updateMenuItemVisibility(false)
        updateCalendarVisibility(true)
        updateBottomHistoryCollapseState(true)
    }

    override fun updateMyMarker(location: Location?) {
        refreshMyMarker(location, false)
    }

    /**
     * Runs on the UI thread. Before the map is ready the URL is queued on the presenter, and
     * onAfterMapReady starts replaying the queue.
     */
    override fun wmMapLoadUrl(url: String) {
        webView?.post {
            if (isMapReady) {
                webView?.loadUrl(url)
            } else {
                presenter.addCommand(url)
            }
        }
    }

    override fun updateBottomNavigationButtonsVisibility(showPrev: Boolean, showNext: Boolean) {
        if (showPrev) ivPrev.show() else ivPrev.conceal()
        updateNextButtonVisibility(showNext)
    }

    override fun onAfterCreateMenu(menu: Menu) {
        miCalendar = menu.findItem(R.id.miCalendar)
        miCreate = menu.findItem(R.id.miCreate)

        updateMenuItemVisibility(true)
    }

    /**
     * Starting state: the history sheet is shown, the selected-day sheet is hidden and the next
     * arrow is hidden until the presenter reports more days.
     */
    override fun onAfterOnAfterCreateView() {
        updateBottomViewsVisibility(false)
        updateNextButtonVisibility(false)

        bsBehaviorHistory = BottomSheetBehavior.from<View>(llBottomHistory)
        bsBehaviorHistory?.addBottomSheetCallback(PathHistoryFragmentSetupBottomSheetsClosure(this))

        bsBehaviorSelectedHistory = BottomSheetBehavior.from<View>(llBottomSelectedHistory)
        bsBehaviorSelectedHistory?.addBottomSheetCallback(PathHistoryFragmentSetupBottomSheetsClosure2(this))

        bottomDialog?.findViewById<CompactCalendarView>(R.id.calendar)?.setListener(PathHistoryFragmentSetupCalendarClosure(this))

        vpHistory.apply {
            // Keeps up to six pages on each side of the current one alive, so nearby days stay
            // bound while paging.
            offscreenPageLimit = 6
            adapter = PathHistoryAdapter(PathHistoryFragmentSetupHistoryPagerClosure(this@PathHistoryFragment))

            // Disable nested scrolling on the pager's inner RecyclerView
            children.firstOrNull { it is RecyclerView }?.let {
                ViewCompat.setNestedScrollingEnabled(it, false)
            }

            // Page changes are reported to the presenter through this callback.
            registerOnPageChangeCallback(PathHistoryFragmentSetupHistoryPagerClosure4(this@PathHistoryFragment))
        }

        rvSelectedHistory.isNestedScrollingEnabled = false
        rvSelectedHistory.adapter = PathHistorySelectedAdapter(PathHistoryFragmentSetupSelectedHistoryRecyclerClosure(this))

        // Kept in a field so onDestroyView can drop it along with the list's scroll listeners.
        selectedHistorySnapHelper = PagerSnapHelper().apply {
            attachToRecyclerView(rvSelectedHistory)
        }

        rvSelectedHistory.addOnScrollListener(PathHistoryFragmentSetupSelectedHistoryRecyclerClosure2(this))

        // Today's date is only a placeholder. bindDateText replaces it with the presenter's date.
        tvDate.text = DateTimeUtil.toFormatOnlyDateText(DateTimeUtil.getNowDate())

        ivPrev.setOnClickListener(this)
        ivNext.setOnClickListener(this)

        bottomDialog?.findViewById<LinearLayout>(R.id.llDate)?.setOnClickListener(this)
        bottomDialog?.findViewById<TintableImageView>(R.id.ivMonthPrev)?.setOnClickListener(this)
        bottomDialog?.findViewById<TintableImageView>(R.id.ivMonthNext)?.setOnClickListener(this)

        // Starts the first data load once all listeners are in place.
        presenter.onCommonDataUpdate()
    }

    override fun onAfterMapReady() {
        // The own-location marker is drawn only with location permission, using the presenter's
        // last known location.
        if (PermissionsUtil.isLocationGranted(context)) {
            presenter.viewState.updateMyMarker(presenter.localData.lastLocation)
        }
        // Copied before the geo zones are added and the queue runs, so the presenter knows that
        // later commands can go straight to the map.
        presenter.isMapReady = isMapReady

        presenter.user?.apply {
            presenter.geozones.getByUser(this, presenter.rules).forEach { geoZone ->
                presenter.addGeoZone(geoZone)
            }
        }

        // Starts draining the commands queued while the map was loading. Each later one is
        // triggered by onCommandDone.
        presenter.runNextCommand()
    }

    override fun onAfterClick(viewId: Int) {
        when (viewId) {
            // Toggles the history sheet: if it is expanded it collapses, otherwise it expands.
            R.id.llDate -> updateBottomHistoryCollapseState(bsBehaviorHistory?.state != BottomSheetBehavior.STATE_EXPANDED)
            R.id.miCalendar -> presenter.run {
                // A missing date defaults to today, so the calendar always opens on some month.
                if (currentDate == null) {
                    currentDate = DateTimeUtil.getNowDate()
                }
                currentDate?.let { viewState.showCalendar(it) }
            }
            R.id.miCreate -> {
                // Requests the path for the page currently shown, then returns the screen to
                // browsing mode: calendar menu item shown, both sheets collapsed, calendar hidden
                // and history sheet visible.
                presenter.onPathUpdate(vpHistory.currentItem)

                updateMenuItemVisibility(true)
                updateBottomHistoryCollapseState(false)
                bsBehaviorSelectedHistory?.state = BottomSheetBehavior.STATE_COLLAPSED
                updateCalendarVisibility(false)
                updateBottomViewsVisibility(false)
            }
            R.id.ivPrev -> {
                val currentItem = vpHistory.currentItem
                // Bounds checks keep scrolling inside the history. With 5 days and page 4 shown,
                // next does nothing. On page 0, previous does nothing.
                if (currentItem > 0) {
                    presenter.viewState.scrollHistoryToItem(currentItem - 1, true)
                }
            }
            R.id.ivNext -> {
                val currentItem = vpHistory.currentItem
                if (currentItem < presenter.history.size - 1) {
                    presenter.viewState.scrollHistoryToItem(currentItem + 1, true)
                }
            }
            R.id.ivMonthPrev -> bottomDialog?.findViewById<CompactCalendarView>(R.id.calendar)?.showPreviousMonth()
            R.id.ivMonthNext -> bottomDialog?.findViewById<CompactCalendarView>(R.id.calendar)?.showNextMonth()
            else -> super.onAfterClick(viewId)
        }
    }

    override fun scrollHistoryToItem(position: Int, smoothScroll: Boolean) {
        vpHistory.setCurrentItem(position, smoothScroll)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_path_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        webView = map
        injectFabs(fabMePath, fabLayersPath)

        // A null or empty userId is logged and replaced by an empty string, so the presenter never
        // holds null.
        val accountName = userId
        presenter.currentDate = date

        presenter.userId = if (!accountName.isNullOrEmpty()) accountName else {
            Timber.e(IllegalStateException("Wrong userId: $accountName"))
            ""
        }
        presenter.handleUserUpdate(presenter.userId)

        // The map-update stream computes on a background thread. switchMap drops an older update
        // still in progress when a newer one arrives, and results are applied on the main thread.
        // The subscription is disposed on detach.
        presenter.onGeoZoneChanged()
        presenter.disposeOnDetach(presenter.mapUpdateSubject
            .observeOn(Schedulers.computation())
            .switchMap(PathHistoryPresenterCreateMapUpdateSubjectClosure(presenter))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PathHistoryPresenterCreateMapUpdateSubjectClosure2(presenter), PathHistoryPresenterCreateMapUpdateSubjectClosure3))

        onAfterCreateView()
    }

    override fun onDestroyView() {
        // Listeners and sheet behaviors hold references to the destroyed views, so they are
        // released before super.onDestroyView.
        rvSelectedHistory.clearOnScrollListeners()
        selectedHistorySnapHelper = null

        bsBehaviorHistory = null
        bsBehaviorSelectedHistory = null

        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        (requireContext().applicationContext as ComponentRegistry).pathHistoryComponent?.inject(this)
        super.onAttach(context)
    }

    override fun onAfterBackPressed(): Boolean {
        // Hands the userId back as a result for the Users screen, then leaves. Returning true
        // marks the back press as handled.
        presenter.resultStore.addScreenData(
            requireNotNull(Screens.Users::class.java.canonicalName),
            ResultType.USER_ID,
            presenter.userId
        )

        presenter.router.exit()
        return true
    }

    override fun onDetach() {
        super.onDetach()
        (requireContext().applicationContext as ComponentRegistry).clearPathHistoryComponent()
    }

    /**
     * While a sheet moves or is expanded, the floating controls are hidden. Once a sheet settles
     * collapsed, half-expanded or hidden, they return, the shades reappear and the calendar
     * closes.
     */
    internal fun onBsBehaviorStateChanged(newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_DRAGGING,
            BottomSheetBehavior.STATE_SETTLING -> updateFabsVisibility(false)

            BottomSheetBehavior.STATE_EXPANDED -> {
                updateFabsVisibility(false)
                updateBottomViewsShadeVisibility(false)
            }

            BottomSheetBehavior.STATE_COLLAPSED,
            BottomSheetBehavior.STATE_HIDDEN,
            BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                updateFabsVisibility(true)
                updateBottomViewsShadeVisibility(true)
                updateCalendarVisibility(false)
            }
        }
    }

    /**
     * The two sheets alternate: true shows the selected-day sheet and hides the history sheet,
     * false does the reverse.
     */
    fun updateBottomViewsVisibility(visible: Boolean) {
        if (visible) {
            llBottomHistory.conceal()
            llBottomSelectedHistory.show()
        } else {
            llBottomHistory.show()
            llBottomSelectedHistory.conceal()
        }
    }

    /**
     * Both shade views always change together.
     */
    fun updateBottomViewsShadeVisibility(visible: Boolean) {
        if (visible) {
            vBottomShade.show()
            vSelectedBottomShade.show()
        } else {
            vBottomShade.conceal()
            vSelectedBottomShade.conceal()
        }
    }

    fun updateNextButtonVisibility(visible: Boolean) {
        if (visible) {
            ivNext.show()
        } else {
            ivNext.conceal()
        }
    }

    /**
     * The avatar and nav bar animate together with the map's floating controls. Safe calls let
     * this run from sheet callbacks even when those views are absent.
     */
    fun updateFabsVisibility(visible: Boolean) {
        if (visible) {
            avAvatar?.showAnimation()
            cvPathHistoryNavBar?.showAnimation()
            showFabControls()
        } else {
            avAvatar?.concealAnimation()
            cvPathHistoryNavBar?.concealAnimation()
            hideFabControls()
        }
    }

    /**
     * Exactly one of the two items is visible: true shows the calendar item, false shows the
     * create item.
     */
    fun updateMenuItemVisibility(visible: Boolean) {
        miCalendar?.setVisible(visible)
        miCreate?.setVisible(!visible)
    }

    /**
     * The calendar and the date row alternate in the bottom dialog.
     */
    fun updateCalendarVisibility(visible: Boolean) {
        bottomDialog?.findViewById<LinearLayout>(R.id.llCalendar)?.setVisible(visible)
        bottomDialog?.findViewById<LinearLayout>(R.id.llDate)?.setVisible(!visible)
    }

    /**
     * True expands the history sheet and false collapses it, so callers pass true to reveal the
     * sheet.
     */
    fun updateBottomHistoryCollapseState(collapsed: Boolean) {
        if (collapsed) {
            bsBehaviorHistory?.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            bsBehaviorHistory?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    companion object
}
