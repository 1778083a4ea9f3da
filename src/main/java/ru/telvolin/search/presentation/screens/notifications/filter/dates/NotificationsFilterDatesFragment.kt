/*
 * Lets the user choose a start and end date for the notification filter, then passes both back to
 * the previous screen. The two dates are read from and written to the fragment's arguments. Every
 * path that changes them (a preset switch, a calendar tap or the initial view setup) ends in
 * refreshDate(), which puts them in order and redraws both labels and both calendars. onAfterClick
 * branches on the id of the tapped view. The menu action with the id miCreate stores both dates in
 * the presenter's result store under this screen's key and then leaves the screen.
 */
package ru.telvolin.search.presentation.screens.notifications.filter.dates

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.arellomobile.mvp.presenter.InjectPresenter
import com.github.aakira.expandablelayout.ExpandableLinearLayout
import com.github.sundeepk.compactcalendarview.CompactCalendarView
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ru.telvolin.search.R
import ru.telvolin.search.data.models.notificationsfilter.FilterNotifications
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.extensions.BundleExtractorDelegate
import ru.telvolin.search.presentation.extensions.plusDay
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.notifications.NotificationView
import ru.telvolin.search.presentation.screens.notifications.NotificationsPresenter
import ru.telvolin.search.presentation.utils.DateTimeUtil
import ru.telvolin.search.presentation.widget.TintableImageView

class NotificationsFilterDatesFragment : BaseFragment(), NotificationView {


    /**
     * Injected by the MVP library through the presenters binder; only resultStore and router are
     * used here.
     */
    @InjectPresenter
    lateinit var presenter: NotificationsPresenter


    /**
     * Дата начала периода
     */
    var mStartDate by BundleExtractorDelegate(NotificationsFilterDatesFragmentSpecialInlinedArgumentClosure(ARG_DATE_START, DateTimeUtil.getNowDate()))

    /**
     * Дата конца периода
     */
    var mEndDate by BundleExtractorDelegate(NotificationsFilterDatesFragmentSpecialInlinedArgumentClosure2(ARG_DATE_END, DateTimeUtil.getNowDate()))


    /**
     * Менять календарь
     */
    fun changeDates(id: Int) {
        // Each preset ends on today; only the start date differs. An id that matches no branch
        // changes nothing and does not redraw.
        val nowDate = DateTimeUtil.getNowDate()
        when (id) {
            ID_TODAY -> {
                mStartDate = nowDate
                mEndDate = nowDate
                refreshDate()
            }
            // Calendar.DAY_OF_WEEK counts Sunday as 1 and Monday as 2. On a Wednesday (4), diff is
            // 2 and the start moves back two days to Monday.
            ID_WEEK -> {
                //смещаем до понедельника ( чтобы вычислить сколько сдвигать календарь)
                var diff = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY
                // воскресенье - последний день недели
                if (diff < 0) {
                    // On a Sunday (1), diff is -1 and becomes 6, so the week still starts on the
                    // previous Monday.
                    diff += 7
                }
                mStartDate = nowDate.plusDay(-diff)
                mEndDate = nowDate
                refreshDate()
            }
            ID_MONTH -> {
                // Calendar.DATE is the day of the month. On the 15th, diff is 14, so the start
                // lands on the 1st.
                val diff = Calendar.getInstance().get(Calendar.DATE) - 1
                mStartDate = nowDate.plusDay(-diff)
                mEndDate = nowDate
                refreshDate()
            }
        }
    }

    /**
     * Месяц переключатель
     */
    fun checkMonthSwitch() {
        // Month and week are mutually exclusive: turning month on clears week. Turning it off
        // falls back to today only, not to the dates picked before.
        if (requireView().findViewById<SwitchCompat>(R.id.swtMonth).isChecked) {
            if (requireView().findViewById<SwitchCompat>(R.id.swtMonth).isChecked) {
                requireView().findViewById<SwitchCompat>(R.id.swtWeek).isChecked = false
            }
            changeDates(ID_MONTH)
        } else {
            changeDates(ID_TODAY)
        }
    }

    /**
     * Недельный переключатель
     */
    fun checkWeekSwitch() {
        // Mirror of checkMonthSwitch: turning week on clears month, and turning it off resets to
        // today.
        if (requireView().findViewById<SwitchCompat>(R.id.swtWeek).isChecked) {
            if (requireView().findViewById<SwitchCompat>(R.id.swtWeek).isChecked) {
                requireView().findViewById<SwitchCompat>(R.id.swtMonth).isChecked = false
            }
            changeDates(ID_WEEK)
        } else {
            changeDates(ID_TODAY)
        }
    }

    /**
     * Получить название календаря
     */
    fun getCalendarTitle(date: Date): String {
        // Upper-cases only the first character of the formatted month-and-year text, using the
        // default locale. A null or empty result gives an empty title, so substring is never
        // called on it.
        val title = DateTimeUtil.toFormatMonthAndYearText(date)
        return if (!title.isNullOrEmpty()) {
            title.substring(0, 1).uppercase(Locale.getDefault()) + title.substring(1)
        } else {
            ""
        }
    }

    /**
     * После нажатия при отрисованном макете
     *
     * @param value - id нажатого вида
     */
    override fun onAfterClick(value: Int) {
        // The ids here match the views registered in onViewCreated. Tapping one date header opens
        // its calendar and closes the other, so at most one calendar is expanded at a time.
        when (value) {
            R.id.llDateStart ->
                // если уже выбран кликаем по даты начала
                if (requireView().findViewById<ExpandableLinearLayout>(R.id.ellDateStart).isExpanded) {
                    requireView().findViewById<ExpandableLinearLayout>(R.id.ellDateStart).collapse()
                } else {
                    //если не выбран
                    requireView().findViewById<ExpandableLinearLayout>(R.id.ellDateStart).expand()
                    if (requireView().findViewById<ExpandableLinearLayout>(R.id.ellDateEnd).isExpanded)
                        requireView().findViewById<ExpandableLinearLayout>(R.id.ellDateEnd).collapse()
                }
            R.id.llDateEnd ->
                if (requireView().findViewById<ExpandableLinearLayout>(R.id.ellDateEnd).isExpanded) {
                    requireView().findViewById<ExpandableLinearLayout>(R.id.ellDateEnd).collapse()
                } else {
                    requireView().findViewById<ExpandableLinearLayout>(R.id.ellDateEnd).expand()
                    if (requireView().findViewById<ExpandableLinearLayout>(R.id.ellDateStart).isExpanded)
                        requireView().findViewById<ExpandableLinearLayout>(R.id.ellDateStart).collapse()
                }
            // Tapping the row flips the switch in code before applying it. Tapping the switch
            // itself has already toggled it, so those branches only apply the new state.
            R.id.llWeek -> {
                requireView().findViewById<SwitchCompat>(R.id.swtWeek).isChecked = !requireView().findViewById<SwitchCompat>(R.id.swtWeek).isChecked
                checkWeekSwitch()
            }
            R.id.llMonth -> {
                requireView().findViewById<SwitchCompat>(R.id.swtMonth).isChecked = !requireView().findViewById<SwitchCompat>(R.id.swtMonth).isChecked
                checkMonthSwitch()
            }
            R.id.swtMonth -> checkMonthSwitch()
            R.id.swtWeek -> checkWeekSwitch()
            R.id.startMonthPrev -> requireView().findViewById<CompactCalendarView>(R.id.calendarDateStart).showPreviousMonth()
            R.id.startMonthNext -> requireView().findViewById<CompactCalendarView>(R.id.calendarDateStart).showNextMonth()
            R.id.endMonthPrev -> requireView().findViewById<CompactCalendarView>(R.id.calendarDateEnd).showPreviousMonth()
            R.id.endMonthNext -> requireView().findViewById<CompactCalendarView>(R.id.calendarDateEnd).showNextMonth()
            R.id.miCreate -> {
                // Both dates go to the same screen key with different result types. The screen
                // that reads them tells them apart by DATE_START and DATE_END.
                presenter.resultStore.addScreenData(
                    Screens.NotificationsFilterDates().screenKey,
                    ResultType.DATE_START,
                    mStartDate
                )
                presenter.resultStore.addScreenData(
                    Screens.NotificationsFilterDates().screenKey,
                    ResultType.DATE_END,
                    mEndDate
                )
                // Leaves only after both values are stored, so the receiving screen can find them
                // when it resumes.
                presenter.router.exit()
            }
        }
    }

    /**
     * При присоединении фрагмента к активити
     *
     * @param context - контекст
     */
    override fun onAttach(context: Context) {
        // Runs before super.onAttach, so the component fills the fragment before the base class
        // attach logic runs. If no notification component exists, no injection happens.
        SearchApp.sInstance.getNotificationComponent()?.inject(this)
        super.onAttach(context)
    }

    /**
     * При создании вьюхи фрагмента
     *
     * @param inflater           - инфлейтер макета фрагмента
     * @param container          - контейнер фрагмента
     * @param savedInstanceState - параметры при пересоздании активити
     * @return - возвращем рутовый вид макета
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_notifications_filter_dates, container, false)
    }

    /**
     * При разрушении вьюхи фрагмента
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * При отрисовки вьюхи
     *
     * @param view - вьюшка
     * @param savedInstanceState - параметры при пересоздании активити
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks the host activity to rebuild its options menu for this screen, the menu that holds
        // the miCreate action.
        activity?.invalidateOptionsMenu()

        // The fragment itself is the click listener for each header, month arrow, preset row and
        // switch.
        requireView().findViewById<LinearLayout>(R.id.llDateStart).setOnClickListener(this)
        requireView().findViewById<TintableImageView>(R.id.startMonthPrev).setOnClickListener(this)
        requireView().findViewById<TintableImageView>(R.id.startMonthNext).setOnClickListener(this)
        //*************************************** ВЫБОР КОНЕЧНОЙ ДАТЫ
        requireView().findViewById<TintableImageView>(R.id.endMonthPrev).setOnClickListener(this)
        requireView().findViewById<TintableImageView>(R.id.endMonthNext).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llDateEnd).setOnClickListener(this)
        //*************************************** ВЫБОР БЫСТРЫХ ДАТ
        requireView().findViewById<LinearLayout>(R.id.llWeek).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llMonth).setOnClickListener(this)
        requireView().findViewById<SwitchCompat>(R.id.swtWeek).setOnClickListener(this)
        requireView().findViewById<SwitchCompat>(R.id.swtMonth).setOnClickListener(this)
        //*************************************** ОТРИСОВКА КАЛЕНДАРЯ НАЧАЛЬНОЙ ДАТЫ
        requireView().findViewById<CompactCalendarView>(R.id.calendarDateStart).setListener(object : CompactCalendarView.CompactCalendarViewListener {
            override fun onDayClick(dateClicked: Date) {
                // A future day is replaced by today, so the range never reaches past now. A manual
                // pick clears both presets, because the range no longer matches them.
                mStartDate = if (DateTimeUtil.isFuture(dateClicked)) DateTimeUtil.getNowDate() else dateClicked
                requireView().findViewById<SwitchCompat>(R.id.swtWeek).isChecked = false
                requireView().findViewById<SwitchCompat>(R.id.swtMonth).isChecked = false
                refreshDate()
                // Closes the start calendar after a choice. refreshDate() has already moved it to
                // the chosen, possibly swapped, date.
                requireView().findViewById<ExpandableLinearLayout>(R.id.ellDateStart).collapse()
            }

            @SuppressLint("SetTextI18n")
            override fun onMonthScroll(firstDayOfNewMonth: Date) {
                // Keeps the month heading in step with the page the user has scrolled to, without
                // changing the selected date.
                requireView().findViewById<TextView>(R.id.tvDateStartMonth).text =
                    getCalendarTitle(firstDayOfNewMonth)
            }
        })
        //*************************************** ОТРИСОВКА КАЛЕНДАРЯ КОНЕЧНОЙ ДАТЫ
        requireView().findViewById<CompactCalendarView>(R.id.calendarDateEnd).setListener(object : CompactCalendarView.CompactCalendarViewListener {
            override fun onDayClick(dateClicked: Date) {
                // Same rule as the start calendar: a future day is replaced by today, and both
                // presets are cleared. If the end is now before the start, refreshDate() swaps
                // them.
                mEndDate = if (DateTimeUtil.isFuture(dateClicked)) DateTimeUtil.getNowDate() else dateClicked
                //если конец раньше начала то меняем их местами
                requireView().findViewById<SwitchCompat>(R.id.swtWeek).isChecked = false
                requireView().findViewById<SwitchCompat>(R.id.swtMonth).isChecked = false
                refreshDate()
                requireView().findViewById<ExpandableLinearLayout>(R.id.ellDateEnd).collapse()
            }

            @SuppressLint("SetTextI18n")
            override fun onMonthScroll(firstDayOfNewMonth: Date) {
                requireView().findViewById<TextView>(R.id.tvDateEndMonth).text =
                    getCalendarTitle(firstDayOfNewMonth)
            }
        })
        // Draws the initial dates, taken from the arguments or the current date, once all
        // listeners are set.
        refreshDate()
    }

    /**
     * Обновить установленую дату
     */
    fun refreshDate() {
        // если начало период позже конца  - то меняем местами
        if (mStartDate.after(mEndDate)) {
            // A swap keeps start on or before end. If the start is the 10th and the end is the
            // 5th, the start becomes the 5th and the end the 10th. Equal dates are left as they
            // are.
            val swapDate = mStartDate
            mStartDate = mEndDate
            mEndDate = swapDate
        }
        // Every visible date field and both calendars are updated from the ordered pair on each
        // call. This needs the view, so it may only be called while the view exists.
        requireView().findViewById<TextView>(R.id.tvDateStart).text = DateTimeUtil.toFormatOnlyDateText(mStartDate)
        requireView().findViewById<TextView>(R.id.tvDateStartMonth).text = getCalendarTitle(mStartDate)
        requireView().findViewById<CompactCalendarView>(R.id.calendarDateStart).setCurrentDate(mStartDate)
        requireView().findViewById<TextView>(R.id.tvDateEnd).text = DateTimeUtil.toFormatOnlyDateText(mEndDate)
        requireView().findViewById<TextView>(R.id.tvDateEndMonth).text = getCalendarTitle(mEndDate)
        requireView().findViewById<CompactCalendarView>(R.id.calendarDateEnd).setCurrentDate(mEndDate)
    }

    /**
     * The view callbacks below have no effect on this screen.
     */
    override fun showRateAppDialog(value: Boolean) {
    }

    override fun showOfferMailToSupportDialog(value: Boolean) {
    }

    override fun refreshAdapter(value: Boolean) {
    }

    override fun refreshFields(filter: FilterNotifications, animation: Boolean) {
    }

    /**
     * The argument keys must match what is written into the fragment's arguments. The three ids
     * are used only within this fragment.
     */
    companion object {
        /** тэг аргумента даты начала диапазна  */
        private const val ARG_DATE_START = "arg_date_start"
        /** тэг аргумента даты конца диапазна  */
        private const val ARG_DATE_END = "arg_date_end"

        /** id пункта за сегодня  */
        private const val ID_TODAY = 0
        /** id пункта за неделю  */
        private const val ID_WEEK = 1
        /** id пункта за месяц  */
        private const val ID_MONTH = 2
    }
}
