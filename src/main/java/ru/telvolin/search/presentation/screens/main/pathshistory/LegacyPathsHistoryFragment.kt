/*
 * Shows one user's recorded paths for a chosen day on a WebView map, with a bottom sheet holding a
 * day pager, a month calendar and a pager of single paths. Map changes are JavaScript URLs queued
 * in the presenter with addCommand and started with runNextCommand; the page reports each finished
 * command through onCommandDone, which starts the next one. Swiping the day pager, tapping the
 * arrows or picking a calendar day all end in refreshDatePath, which stores the date in the
 * presenter and reloads the paths. After each data update, the geozones drawn on the map are
 * matched against the user's current geozones and are removed, redrawn or added.
 */
package ru.telvolin.search.presentation.screens.main.pathshistory

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.github.sundeepk.compactcalendarview.CompactCalendarView
import com.github.sundeepk.compactcalendarview.domain.Event
import com.google.gson.JsonArray
import com.google.gson.JsonPrimitive
import io.reactivex.Observable
import java.io.IOException
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_paths_history_legacy.*
import kotlinx.android.synthetic.main.fragment_paths_history_legacy.view.*
import ru.telvolin.search.R
import ru.telvolin.search.data.models.path.Path
import ru.telvolin.search.data.models.poi.geopoint.geometry.GeometryTypeEnum
import ru.telvolin.search.data.network.MapClient
import ru.telvolin.search.data.repositories.contactinfo.getByIdBlocking
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.di.presenter.paths.LegacyPathsModule
import ru.telvolin.search.presentation.extensions.argument
import ru.telvolin.search.presentation.extensions.concealAnimation
import ru.telvolin.search.presentation.extensions.conceal
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.isVisible
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.extensions.showAnimation
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BasicMapFragment
import ru.telvolin.search.presentation.screens.core.FragmentSettings
import ru.telvolin.search.presentation.screens.main.pathhistory.PathItem
import ru.telvolin.search.presentation.screens.main.pathshistory.selectedpath.LegacySelectedPathPagerAdapter
import ru.telvolin.search.presentation.utils.DateTimeUtil
import ru.telvolin.search.presentation.utils.PermissionsUtil
import ru.telvolin.search.presentation.widget.CustomViewPager
import ru.telvolin.search.presentation.widget.DeprecateedBottomSheetBehavior
import ru.telvolin.search.presentation.extensions.normalException

class LegacyPathsHistoryFragment : BasicMapFragment(), LegacyPathsHistoryView, PathsHistoryPagerAdapter.PagerState {

    /**
     * Injected in onAttach before super.onAttach, so every later callback can use it.
     */
    @Inject
    lateinit var historyPresenter: LegacyPathsHistoryPresenter

    override lateinit var mMapClient: MapClient

    /**
     * Read from the fragment arguments, with the given defaults when absent; onViewCreated copies
     * both into the presenter.
     */
    private var userId: String by argument("arg_user_id", "")
    private var date: Date by argument("arg_date", DateTimeUtil.getNowDate())

    private var mDeprecateedBottomSheetBehavior: DeprecateedBottomSheetBehavior<*>? = null
    private var miCalendar: MenuItem? = null
    private var miCreate: MenuItem? = null
    /**
     * Last position of the day pager; onPageSelected compares the new position with it to tell a
     * step back from a step forward.
     */
    private var mSelectedPage = 0
    private var selectedPathPagerAdapter: LegacySelectedPathPagerAdapter? = null
    /**
     * Day picked in the calendar. It is null after the calendar is opened until a day is clicked,
     * and while it is null, closing the calendar reloads nothing.
     */
    private var mSelectedDate: Date? = DateTimeUtil.getNowDate()

    override val fragmentSettings: FragmentSettings
        get() = FragmentSettings.getSettings(this)

    /**
     * Marks a day with a gray event in the month calendar and redraws it; nothing happens while
     * the bottom view is absent.
     */
    override fun addEvent(date: Date) {
        val event = Event(Color.GRAY, date.time)
        bottom?.run {
            calendar?.apply {
                addEvent(event, false)
                invalidate()
            }
        }
    }

    override fun calendarRemoveAllEvents() {
        bottom?.calendar?.run {
            removeAllEvents()
            invalidate()
        }
    }

    /**
     * Called from the page's JavaScript, which WebView runs off the main thread, so the next
     * queued command is posted to the WebView's thread.
     */
    @JavascriptInterface
    fun onCommandDone() {
        webView?.post { historyPresenter.runNextCommand() }
    }

    override fun onAttach(context: Context) {
        // The component is created on first attach and dropped again in onDetach
        if (ComponentRegistry.legacyPathsComponent == null) {
            ComponentRegistry.legacyPathsComponent = ComponentRegistry.activityComponent?.addPathsComponent(LegacyPathsModule())
        }
        // Injection has to come before mMapClient is read from the presenter below.
        ComponentRegistry.legacyPathsComponent?.inject(this)

        super.onAttach(context)

        mMapClient = historyPresenter.mapClient
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the component makes the next onAttach build a new one.
        ComponentRegistry.legacyPathsComponent = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_paths_history_legacy, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = requireView().findViewById(R.id.map) as WebView?

        val ibMeFab = requireView().findViewById(R.id.fabMePath) as FrameLayout?
        val ibLayersFab = requireView().findViewById(R.id.fabLayersPath) as FrameLayout?
        injectFabs(ibMeFab, ibLayersFab)

        val userId: String = userId
        val date: Date = date

        // The presenter gets the date and user id, and a user: the owner from global data when the
        // ids match, otherwise a blocking repository lookup on this thread.
        with(historyPresenter) {
            this.date = date
            this.userId = userId
            user = if (globalData.ownerUser?.id == userId) {
                globalData.ownerUser
            } else {
                users.getByIdBlocking(userId, false)
            }
        }

        historyPresenter.onGeoZoneChanged()

        historyPresenter.createSubject()

        onAfterCreateView()
    }

    /**
     * Handles every date change: it stores the date, refreshes the header, shows progress, moves
     * the day pager to page and asks the presenter for that day's paths. The clearPaths command is
     * queued and started before updatePaths is called. If setCurrentItem changes the page,
     * onPageSelected runs for that page as well.
     */
    fun refreshDatePath(date: Date?, page: Int) {
        historyPresenter.date = date
        refreshDateText()
        container?.showProgressBar()

        bottom?.vpPaths?.setCurrentItem(page)
        bottom?.vpPaths?.adapter?.notifyDataSetChanged()

        historyPresenter.addCommand("javascript:clearPaths()")
        historyPresenter.runNextCommand()
        historyPresenter.updatePaths()
    }

    /**
     * On today, the next arrow is hidden and swiping is limited to SwipeDirection.LEFT, so the
     * pager cannot step past today; any other day allows both directions.
     */
    fun refreshDateText() {
        val dateText = DateTimeUtil.toFormatOnlyDateText(historyPresenter.date)
        if (DateTimeUtil.isToday(historyPresenter.date)) {
            bottom?.ivNext?.conceal()
            bottom?.vpPaths?.setAllowedSwipeDirection(CustomViewPager.SwipeDirection.LEFT)
        } else {
            bottom?.ivNext?.show()
            bottom?.vpPaths?.setAllowedSwipeDirection(CustomViewPager.SwipeDirection.All)
        }
        bottom?.tvDate?.text = dateText
    }

    override fun onAfterOnAfterCreateView() {
        mSelectedPage = 0
        mDeprecateedBottomSheetBehavior = DeprecateedBottomSheetBehavior.from(requireView().findViewById(R.id.dependency) as LinearLayout)
        // The sheet starts in state 4, the state in which the callback below shows the fab
        // controls and reports a collapse to the presenter's view state.
        mDeprecateedBottomSheetBehavior?.setState(4)
        mDeprecateedBottomSheetBehavior?.mCallback = object : DeprecateedBottomSheetBehavior.BottomSheetCallback() {
            @SuppressLint("SwitchIntDef")
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // States 1, 2 and 3 hide the fab controls. State 4 shows them, restores the swipe
                // limit for the date, swaps the calendar row for the date row, allows dragging
                // again and reports a collapse. Any other state shows the fabs and blocks day
                // swiping.
                when (newState) {
                    1 -> {
                        hideFabControls()
                    }
                    2 -> {
                        hideFabControls()
                    }
                    3 -> {
                        hideFabControls()

                        // The swipe limit is reset here only while miCalendar is visible;
                        // otherwise the current swipe setting is kept.
                        if (miCalendar?.isVisible == true) {
                            bottom?.vpPaths?.setAllowedSwipeDirection(if (DateTimeUtil.isToday(historyPresenter.date)) CustomViewPager.SwipeDirection.LEFT else CustomViewPager.SwipeDirection.All)
                        }
                    }
                    4 -> {
                        showFabControls()
                        bottom?.vpPaths?.setAllowedSwipeDirection(when {
                            DateTimeUtil.isToday(historyPresenter.date) -> CustomViewPager.SwipeDirection.LEFT
                            else -> CustomViewPager.SwipeDirection.All
                        })

                        bottom?.run {
                            llCalendar?.hide()
                            llDate?.show()
                        }
                        mDeprecateedBottomSheetBehavior?.mAllowUserDragging = true
                        historyPresenter.mViewStateAsView.onCollapseEvent()
                    }
                    else -> {
                        showFabControls()
                        bottom?.vpPaths?.setAllowedSwipeDirection(CustomViewPager.SwipeDirection.NONE)
                    }
                }
            }

            // While the day list pager is visible, the single-path shade is hidden and the list
            // shade shows until the offset reaches exactly 1. Otherwise the list shade is forced
            // visible and the path shade shows below offset 1.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (bottom?.vpPaths?.visibility == View.VISIBLE) {
                    bottom?.viewShadePath?.conceal()

                    if (slideOffset == 1f) {
                        bottom?.viewShadePaths?.conceal()
                    } else {
                        bottom?.viewShadePaths?.show()
                    }

                } else {
                    bottom?.viewShadePaths?.visibility = View.VISIBLE

                    if (slideOffset == 1f) {
                        bottom?.viewShadePath?.conceal()
                    } else {
                        bottom?.viewShadePath?.show()
                    }
                }
            }
        }

        bottom?.llDate?.setOnClickListener(this)
        bottom?.ivNext?.setOnClickListener(this)
        bottom?.ivPrev?.setOnClickListener(this)
        bottom?.ivMonthPrev?.setOnClickListener(this)
        bottom?.ivMonthNext?.setOnClickListener(this)

        refreshDateText()
        bottom?.calendar?.setListener(object : CompactCalendarView.CompactCalendarViewListener {
            override fun onDayClick(dateClicked: Date) {
                mSelectedDate = dateClicked
                // A click on the day already shown stops here, although mSelectedDate still
                // records it. Times are compared in milliseconds, so only the same instant counts
                // as the same day.
                if (dateClicked.time == historyPresenter.date?.time) return
                refreshDatePath(mSelectedDate, 1)
            }

            override fun onMonthScroll(firstDayOfNewMonth: Date) {
                bottom?.tvDateMonth?.text = DateTimeUtil.toFormatMonthAndYearText(firstDayOfNewMonth).capitalize()
                // The new month's title is set, and the presenter is asked for that month's dates.
                historyPresenter.getDates(firstDayOfNewMonth)
            }
        })

        // The day pager starts at page 3, and its listener is attached only afterwards, so this
        // first positioning does not change the date.
        mSelectedPage = 3
        bottom?.vpPaths?.offscreenPageLimit = 1
        bottom?.vpPaths?.adapter = PathsHistoryPagerAdapter(childFragmentManager, this)
        bottom?.vpPaths?.setCurrentItem(mSelectedPage, false)
        bottom?.vpPaths?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The date moves by one day when the new position is next to mSelectedPage, and it is
            // capped at now when moving forward. Example: from page 3 to 2 the date goes back a
            // day; from 3 to 4 it goes forward a day, but never past now. A jump of more than one
            // page leaves the date unchanged, as when the pager snaps from 6 back to 3.
            override fun onPageSelected(position: Int) {
                var date = historyPresenter.date
                when (mSelectedPage) {
                    // From page 0, only a step to position 1 counts as a day forward; the reset to
                    // 3 keeps the date.
                    0 -> {
                        if (position == 1) {
                            date = DateTimeUtil.addDays(date, 1)
                            if (date > DateTimeUtil.getNowDate()) {
                                date = DateTimeUtil.getNowDate()
                            }
                        }
                    }
                    1, 2, 3, 4, 5 -> {
                        when {
                            mSelectedPage - position == 1 -> {
                                date = DateTimeUtil.addDays(date, -1)
                            }
                            position - mSelectedPage == 1 -> {
                                date = DateTimeUtil.addDays(date, 1)
                                if (date > DateTimeUtil.getNowDate()) {
                                    date = DateTimeUtil.getNowDate()
                                }
                            }
                        }
                    }
                    6 -> {
                        if (position == 5) {
                            date = DateTimeUtil.addDays(date, -1)
                        }
                    }
                }
                mSelectedPage = position
                refreshDatePath(date, position)
            }

            // The sheet may not be dragged while the pager moves. Once the pager rests on page 0
            // or 6 it is moved back to 3 without animation, so swiping can go on both ways; that
            // reset passes through onPageSelected as a three-page jump and keeps the date.
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mDeprecateedBottomSheetBehavior?.mAllowUserDragging = true
                    if (bottom?.vpPaths?.currentItem == 0 || bottom?.vpPaths?.currentItem == 6) {
                        historyPresenter.javaClass
                        bottom?.vpPaths?.setCurrentItem(3, false)
                    }
                } else {
                    mDeprecateedBottomSheetBehavior?.mAllowUserDragging = false
                }
            }
        })

        selectedPathPagerAdapter = LegacySelectedPathPagerAdapter(childFragmentManager)
        bottom?.vpPath?.adapter = selectedPathPagerAdapter
        // A page change selects that path on the map only while the single-path pager is shown.
        bottom?.vpPath?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (bottom?.vpPath?.isVisible() == true) {
                    val pathItemWrapper = selectedPathPagerAdapter?.mPaths?.get(position)
                    selectPath(pathItemWrapper?.pathStanding, pathItemWrapper?.pathMoving)
                }
            }
        })

        avAvatar.setContainer(historyPresenter.user)

        historyPresenter.updatePaths()
    }

    override fun onAfterOnBeforeDestroyView() {
        // Removing the callback stops sheet events from reaching this fragment once its views are
        // gone.
        mDeprecateedBottomSheetBehavior?.mCallback = null
    }

    /**
     * Runs when an update ends. An IOException, after normalException is applied to the error,
     * shows the internet banner, and other errors show a dialog. Success reloads the user, from
     * global data when it is the owner. Dates and geozones are refreshed in every case.
     */
    override fun onFinishUpdate(error: Throwable?) {
        historyPresenter.javaClass
        error?.let { e ->
            when (e.normalException) {
                is IOException -> {
                    historyPresenter.mViewStateAsView.showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
                }
                else -> {
                    historyPresenter.mViewStateAsView.showErrorMessageDialog(e, R.string.error_text_path_history_update)
                }
            }
        } ?: run {
            historyPresenter.user = if (historyPresenter.globalData.ownerUser?.id == historyPresenter.user?.id) {
                historyPresenter.globalData.ownerUser
            } else {
                historyPresenter.users.getByIdBlocking(historyPresenter.user?.id, false)
            }
        }

        // getDate() must return a date here, since !! throws on null.
        historyPresenter.getDates(historyPresenter.getDate()!!)

        // Geozones of the current user. With no user the list is empty, so every drawn geozone is
        // removed below.
        val nowGeozones = historyPresenter.user?.let {
            historyPresenter.geozones.getByUser(it, historyPresenter.rules)
        } ?: emptyList()

        // Iterate over a copy: matching entries are removed from the list inside the loop
        historyPresenter.geoZonesInMap.toList().forEach { id ->
            nowGeozones.firstOrNull { it.poiId == id } ?: run {
                // Removal only happens once the map is ready; otherwise the id stays in
                // geoZonesInMap.
                if (historyPresenter.isMapReady) {
                    historyPresenter.geoZonesInMap.remove(id)
                    historyPresenter.addCommand("javascript:deleteGeozone(${jsString(id)})")
                    historyPresenter.runNextCommand()
                }
            }
        }
        // Geozones already drawn are redrawn with their current rules; new ones are passed to
        // presenter.addGeoZone.
        nowGeozones.forEach { geozone ->
            if (historyPresenter.geoZonesInMap.contains(geozone.poiId)) {
                if (historyPresenter.isMapReady && historyPresenter.geoZonesInMap.contains(geozone.poiId)) {
                    val rules = historyPresenter.rules.getByGeozoneId(geozone.poiId)
                    var isEmptyID = false
                    // Rules with a user id become a JSON array of ids, and any rule without one
                    // sets isEmptyID instead. Example: user ids "a", null and "b" give ["a","b"]
                    // with isEmptyID true.
                    val ruleIDs = rules.filter {
                        if (it.userId != null) {
                            true
                        } else {
                            isEmptyID = true
                            false
                        }
                    }.fold(JsonArray()) { accumulator, rule ->
                        accumulator.apply { add(rule.userId) }
                    }

                    // A point geozone is drawn as a circle from its two coordinates, second one
                    // first, and its radius; getPoint() must not be null, since !! throws. Any
                    // other geometry passes its polygon string to updateCustom.
                    val js = when (geozone.geopoint.geometry.getType()) {
                        GeometryTypeEnum.Point -> {
                            val point = geozone.geopoint.geometry.getPoint()!!
                            "javascript:updateCircle(${jsString(geozone.poiId)}, $ruleIDs, $isEmptyID, ${point[1]}, ${point[0]}, ${geozone.geopoint.properties.radius}, ${jsString(geozone.attributes.colorSafe)})"
                        }
                        else -> {
                            val vertex = geozone.geopoint.geometry.getPolygonAsString()
                            "javascript:updateCustom(${jsString(geozone.poiId)}, $ruleIDs, $isEmptyID, $vertex, ${jsString(geozone.attributes.colorSafe)})"
                        }
                    }

                    historyPresenter.addCommand(js)
                    historyPresenter.runNextCommand()
                }
            } else {
                historyPresenter.addGeoZone(geozone)
            }
        }
    }

    /**
     * Adds the sources to refresh before an update, using the base class's shouldUseCache value.
     * Global data is added only when the shown user is the owner; geozones and rules are always
     * added. Everything is appended to the caller's list.
     */
    override fun onStartUpdate(observables: ArrayList<Observable<Boolean>>) {
        val ttl = shouldUseCache
        historyPresenter.javaClass

        val newObservables: MutableList<Observable<Boolean>> = ArrayList()
        if (historyPresenter.globalData.ownerUser?.id == historyPresenter.userId) newObservables.add(historyPresenter.globalData.update(ttl))
        newObservables.add(historyPresenter.geozones.updatingAll(ttl))
        newObservables.add(historyPresenter.rules.updatingAll(ttl))
        observables.addAll(newObservables)
    }

    override fun onStop() {
        super.onStop()
        // clear disposes the presenter's running subscriptions but leaves the composite usable
        // after the next start.
        historyPresenter.compositeDisposable.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onGeozoneChanged() {
        historyPresenter.onGeoZoneChanged()
    }

    /**
     * Opens the tapped path in the single-path pager. The calendar button mode is restored, the
     * sheet goes to state 4, and the app bar and list are hidden. Setting the pager to its current
     * item fires no onPageSelected, so that case selects the path directly.
     */
    override fun onPathClick(position: Int, pathStanding: Path, pathMoving: Path?) {
        if (miCreate?.isVisible == true) {
            historyPresenter.showCalendar = true
            historyPresenter.showCalendarButton()

            bottom?.llCalendar?.hide()
            bottom?.llDate?.show()
        }

        historyPresenter.showCalendar = false
        historyPresenter.showCalendarButton()
        mDeprecateedBottomSheetBehavior?.mAllowUserDragging = true
        mDeprecateedBottomSheetBehavior?.setState(4)

        bottom?.app_bar?.hide()
        bottom?.vpPaths?.hide()
        bottom?.vpPath?.show()
        bottom?.viewShadePath?.show()

        if (bottom?.vpPath?.currentItem == position) {
            selectPath(pathStanding, pathMoving)
            return
        }
        bottom?.vpPath?.currentItem = position
    }

    /**
     * Once the map is loaded, the own marker is drawn if location permission is granted and the
     * presenter learns that the map is ready. All of the user's geozones are added, and
     * runNextCommand starts on the commands that queued up before.
     */
    override fun onAfterMapReady() {
        if (PermissionsUtil.isLocationGranted(context)) {
            refreshMyMarker(historyPresenter.localData.lastLocation, false)
        }
        PermissionsUtil.isLocationGranted(context)
        historyPresenter.javaClass
        historyPresenter.isMapReady = isMapReady
        val myGeozones = historyPresenter.user?.let {
            historyPresenter.geozones.getByUser(it, historyPresenter.rules)
        } ?: emptyList()

        for (geozone in myGeozones) {
            historyPresenter.addGeoZone(geozone)
        }

        historyPresenter.runNextCommand()
    }

    /**
     * Keeps the menu items so that showCalendarButton can toggle them; the presenter then sets
     * their first visibility.
     */
    override fun onAfterCreateMenu(menu: Menu) {
        menu.run {
            miCalendar = findItem(R.id.miCalendar)
            miCreate = findItem(R.id.miCreate)
            historyPresenter.showCalendarButton()
        }
    }

    override fun onAfterClick(id: Int) {
        when (id) {
            // The arrows move the day pager one page, and onPageSelected turns that into a day
            // change.
            R.id.ivPrev -> bottom?.vpPaths?.run {
                setCurrentItem(currentItem - 1, true)
            }
            R.id.ivNext -> bottom?.vpPaths?.run {
                setCurrentItem(currentItem + 1, true)
            }
            R.id.ivMonthPrev -> bottom?.calendar?.showPreviousMonth()
            R.id.ivMonthNext -> bottom?.calendar?.showNextMonth()

            // Tapping the date row switches between states 3 and 4; from any other state it goes
            // to state 5.
            R.id.llDate -> mDeprecateedBottomSheetBehavior?.run {
                when (mState) {
                    3 -> {
                        setState(4)
                    }
                    4 -> {
                        setState(3)
                    }
                    else -> {
                        setState(5)
                    }
                }
            }
            // With a single path open, this leaves it and returns to the list. Otherwise the
            // calendar is closed back to state 4 and the date row, and a future pick is reset to
            // now. The picked day is loaded only if it differs from the shown one; with no day
            // picked, nothing is reloaded.
            R.id.miCreate -> {
                if (bottom?.vpPath?.isVisible() == true) {
                    historyPresenter.addCommand("javascript:diselectPath()")
                    historyPresenter.runNextCommand()
                    showList()
                    return
                }

                mDeprecateedBottomSheetBehavior?.setState(4)
                mDeprecateedBottomSheetBehavior?.mAllowUserDragging = true
                historyPresenter.showCalendar = true
                historyPresenter.showCalendarButton()

                bottom?.llCalendar?.hide()
                bottom?.llDate?.show()

                mSelectedDate?.let { selectedDate ->
                    if (DateTimeUtil.isFuture(selectedDate)) mSelectedDate = DateTimeUtil.getNowDate()
                    if (mSelectedDate?.time != historyPresenter.date?.time)
                        refreshDatePath(mSelectedDate, mSelectedPage)
                }
            }
            // Opens the calendar on the shown month in state 3 and forgets any earlier pick. Sheet
            // dragging and day swiping are both blocked while the calendar is open.
            R.id.miCalendar -> {
                historyPresenter.getDates(historyPresenter.getDate()!!)
                bottom?.tvDateMonth?.text = DateTimeUtil.toFormatMonthAndYearText(historyPresenter.date).capitalize()
                bottom?.calendar?.setCurrentDate(historyPresenter.date)
                mSelectedDate = null
                historyPresenter.showCalendar = false
                historyPresenter.showCalendarButton()
                mDeprecateedBottomSheetBehavior?.run {
                    setState(3)

                    bottom?.llCalendar?.show()
                    bottom?.llDate?.hide()

                    mDeprecateedBottomSheetBehavior?.mAllowUserDragging = false
                }
                bottom?.vpPaths?.setAllowedSwipeDirection(CustomViewPager.SwipeDirection.NONE)
            }
            else -> super.onAfterClick(id)
        }
    }

    /**
     * Returns true when the back press is consumed. In order: a single open path goes back to the
     * list, and a sheet not in state 4 is set to 4. At state 4, the user id is stored as result
     * data for the Users screen and false lets the back press go on.
     */
    override fun onAfterBackPressed(): Boolean {
        miCreate?.run {
            if (isVisible) {
                mDeprecateedBottomSheetBehavior?.mAllowUserDragging = true
                historyPresenter.showCalendar = true
                historyPresenter.showCalendarButton()

                bottom?.llCalendar?.hide()
                bottom?.llDate?.show()
            }
        }

        if (bottom?.vpPath?.isVisible() == true) {
            historyPresenter.addCommand("javascript:diselectPath()")
            historyPresenter.runNextCommand()
            showList()
            return true
        }

        mDeprecateedBottomSheetBehavior?.run {
            when (mState) {
                4 -> {
                    historyPresenter.resultStore.addScreenData(Screens.Users.screenKey, ResultType.USER_ID, historyPresenter.userId)
                }
                else -> {
                    setState(4)
                    return true
                }
            }
        }

        return false
    }

    /**
     * Returns from the single-path view to the day list: the app bar and list pager are shown, and
     * the path pager and its shade are hidden.
     */
    fun showList() {
        historyPresenter.showCalendar = true
        historyPresenter.showCalendarButton()
        mDeprecateedBottomSheetBehavior?.mAllowUserDragging = true
        bottom?.app_bar?.show()
        bottom?.vpPaths?.show()
        bottom?.vpPath?.hide()
        bottom?.viewShadePath?.hide()
    }

    /**
     * Highlights a path on the map, passing undefined when there is no moving part. With no
     * standing path nothing is queued, but the queue is still run. Nothing happens before the map
     * is ready.
     */
    fun selectPath(pathStanding: Path?, pathMoving: Path?) {
        if (isMapReady) {
            historyPresenter.javaClass

            if (pathMoving == null) {
                pathStanding?.run {
                    historyPresenter.addCommand("javascript:selectPath(${jsString(hash)}, undefined)")
                }
            } else {
                pathStanding?.run { historyPresenter.addCommand("javascript:selectPath(${jsString(hash)}, ${jsString(pathMoving.hash)})") }
            }
            historyPresenter.runNextCommand()
        }
    }

    private fun jsString(value: Any?): String =
        JsonPrimitive(value.toString()).toString().replace("%", "\\u0025")

    /**
     * Posted to the WebView's thread. Before the map is ready, the URL is queued instead of
     * loaded.
     */
    override fun wmLoadPathUrl(url: String) {
        webView?.post {
            if (isMapReady) {
                webView?.loadUrl(url)
            } else {
                historyPresenter.addCommand(url)
            }
        }
    }

    /**
     * The two menu items are shown one at a time: true shows miCalendar and hides miCreate.
     */
    override fun showCalendarButton(flag: Boolean) {
        miCalendar?.isVisible = flag
        miCreate?.isVisible = !flag
    }

    /**
     * Replaces the single-path pager's items in place. Before the adapter exists, the list is
     * dropped.
     */
    override fun swapPaths(paths: List<PathItem>) {
        val pagerAdapter = selectedPathPagerAdapter
        if (pagerAdapter != null) {
            pagerAdapter.mPaths.clear()
            pagerAdapter.mPaths.addAll(paths)
            pagerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The avatar and the right button column are also faded out here, and showFabControls fades
     * them back in.
     */
    override fun hideFabControls() {
        super.hideFabControls()
        avAvatar?.concealAnimation()
        rightBtns?.concealAnimation()
    }

    override fun showFabControls() {
        super.showFabControls()
        avAvatar?.showAnimation()
        rightBtns?.showAnimation()
    }

    override fun onCollapseEvent() {}
}
