package ru.telvolin.search.presentation.screens.main.calls

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.github.sundeepk.compactcalendarview.CompactCalendarView

import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_calls.*

import ru.telvolin.search.R
import ru.telvolin.search.data.repositories.contactinfo.getByIdBlocking
import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.di.presenter.calls.CallsModule
import ru.telvolin.search.presentation.extensions.BundleExtractorDelegate
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.FragmentSettings
import ru.telvolin.search.presentation.utils.DateTimeUtil
import ru.telvolin.search.presentation.widget.CustomViewPager
import ru.telvolin.search.presentation.widget.HorizontalLineItemDecoration

class CallsFragment : BaseFragment(), CallsView {
    companion object {
        private const val ARG_USER_ID = "arg_user_id"
        private const val ARG_DATE = "arg_date"
    }

    private var userId: String by BundleExtractorDelegate(CallsFragmentSpecialInlinedArgumentClosure(ARG_USER_ID, ""))
    private var date: Date by BundleExtractorDelegate(CallsFragmentSpecialInlinedArgumentClosure2(ARG_DATE, DateTimeUtil.getNowDate()))

    internal var mCallsAdapter: CallsAdapter? = null
    internal var mSmsesAdapter: CallsAdapter? = null

    var mSelectedDate: Date? = null

    var miCalendar: MenuItem? = null
    var miCreate: MenuItem? = null

    @Inject
    lateinit var presenter: CallsPresenter

    override fun onBeforeDestroyView() {
        presenter.refreshCalls.onComplete()
    }

    override fun onAttach(context: Context) {
        val sApp = SearchApp.sInstance
        if (ComponentRegistry.callsComponent == null) {
            ComponentRegistry.callsComponent = sApp.activityComponent?.addCallsComponent(CallsModule())
        }
        ComponentRegistry.callsComponent?.inject(this)

        presenter.callDate = date

        super.onAttach(context)
    }

    override fun onDetach() {
        val sApp = SearchApp.sInstance
        sApp.callsComponent = null
        super.onDetach()
    }

    override val fragmentSettings: FragmentSettings
        get() = FragmentSettings.getSettings(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_calls, container, false)
    }

    override fun onAfterCreateMenu(menu: Menu) {
        miCalendar = menu?.findItem(R.id.miCalendar)
        miCreate = menu?.findItem(R.id.miCreate)
        miCreate!!.isVisible = false
    }

    override fun onAfterClick(id: Int) {
        when (id) {
            R.id.miCalendar -> {
                tvDateMonth.text =
                    SimpleDateFormat("LLLL", DateTimeUtil.LOCALE).format(presenter.callDate)
                calendar.setCurrentDate(presenter.callDate)
                mSelectedDate = null

                miCalendar!!.isVisible = false
                miCreate!!.isVisible = true

                llCalendar.visibility = View.VISIBLE
                llDate.visibility = View.GONE

                srl.isEnabled = false
            }

            R.id.miCreate -> {
                miCalendar!!.isVisible = true
                miCreate!!.isVisible = false

                llCalendar.visibility = View.GONE
                llDate.visibility = View.VISIBLE

                if (mSelectedDate != null) {
                    if (DateTimeUtil.isFuture(mSelectedDate!!)) {
                        mSelectedDate = DateTimeUtil.getNowDate()
                    }

                    if (mSelectedDate!!.time == presenter.callDate?.time) {
                        return
                    }

                    presenter.callDate = mSelectedDate!!
                    updateDateString()
                    refreshAdapters(presenter.callDate)
                    presenter.onRefreshNext()
                }

                if (!isUpdating) {
                    srl.isEnabled = true
                }
            }

            R.id.monthPrev -> calendar.showPreviousMonth()
            R.id.monthNext -> calendar.showNextMonth()

            R.id.ivNext -> {
                presenter.callDate = DateTimeUtil.addDays(presenter.callDate, 1)
                presenter.refreshDate()
                updateDateString()
                refreshAdapters(presenter.callDate)
                presenter.onRefreshNext()
            }

            R.id.ivPrev -> {
                presenter.callDate = DateTimeUtil.addDays(presenter.callDate, -1)
                presenter.refreshDate()
                updateDateString()
                refreshAdapters(presenter.callDate)
                presenter.onRefreshNext()
            }
        }
    }

    override fun onAfterBackPressed(): Boolean {
        return if (miCreate!!.isVisible) {
            miCalendar!!.isVisible = true
            miCreate!!.isVisible = false

            llCalendar.visibility = View.GONE
            llDate.visibility = View.VISIBLE

            if (!isUpdating) {
                srl.isEnabled = true
            }

            true
        } else {
            false
        }
    }

    override fun onFinishUpdate(throwable: Throwable?) {
        if (throwable != null) {
            val genEx = ConfigDao.DefaultImpls.getNormalException(throwable)
            if (genEx is IOException) {
                presenter.viewState.showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
            } else {
                presenter.viewState.showErrorMessageDialog(genEx, R.string.error_text_user_updating)
            }
        } else {
            val users = presenter.users
            val userId = presenter.userId
            presenter.user = users.getByIdBlocking(userId, false)

            if (presenter.user == null) {
                presenter.router.exit()
            }
        }

        presenter.viewState.updateDateString()
        presenter.viewState.refreshAdapters(presenter.callDate)
        presenter.refreshCalls.onNext(false)

        if (miCreate!!.isVisible) {
            srl.isEnabled = false
        }
    }

    override fun updateDateString() {
        val today = presenter.callDate

        // Day and month are shown in bold, the year follows in regular style
        val month = SimpleDateFormat("dd MMMM", DateTimeUtil.LOCALE).format(today)
        val monthSpanned = SpannableString(month + " " + SimpleDateFormat("yyyy года", DateTimeUtil.LOCALE).format(today))
        monthSpanned.setSpan(StyleSpan(Typeface.BOLD), 0, month.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        tvDate.text = monthSpanned

        if (DateTimeUtil.isToday(presenter.callDate)) {
            ivNext.visibility = View.INVISIBLE
        } else {
            ivNext.visibility = View.VISIBLE
        }
    }

    override fun refreshAdapters(date: Date) {
        if (date != null) {
            mCallsAdapter?.refresh(date)
            mSmsesAdapter?.refresh(date)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vpCalls.adapter = CallsPagerAdapter(this)

        vpCalls.setAllowedSwipeDirection(CustomViewPager.SwipeDirection.NONE)
        tabs.setupWithViewPager(vpCalls)

        llDate.setOnClickListener(this)
        ivNext.setOnClickListener(this)
        ivPrev.setOnClickListener(this)
        monthNext.setOnClickListener(this)
        monthPrev.setOnClickListener(this)

        updateDateString()

        calendar.setListener(object : CompactCalendarView.CompactCalendarViewListener {
            override fun onDayClick(dateClicked: Date) {
                mSelectedDate = dateClicked
            }

            @SuppressLint("SetTextI18n")
            override fun onMonthScroll(firstDayOfNewMonth: Date) {
                tvDateMonth.text =
                    SimpleDateFormat("LLLL", DateTimeUtil.LOCALE).format(firstDayOfNewMonth)
            }
        })

        // Adapter type 0 lists calls, type 1 lists SMS
        mCallsAdapter = CallsAdapter(presenter.callDetails, 0, context!!, presenter.callDate!!)
        rvCalls.adapter = mCallsAdapter
        rvCalls.layoutManager = LinearLayoutManager(context)
        rvCalls.addItemDecoration(HorizontalLineItemDecoration(context))

        mSmsesAdapter = CallsAdapter(presenter.callDetails, 1, context!!, presenter.callDate!!)
        rvSmses.adapter = mSmsesAdapter
        rvSmses.layoutManager = LinearLayoutManager(context)
        rvSmses.addItemDecoration(HorizontalLineItemDecoration(context))

        presenter.userId = userId
        presenter.user = presenter.users.getByIdBlocking(userId, false)
        presenter.disposeOnDetach(
            presenter.callDetails.updating(false, presenter.user, presenter.callDate)
                .map(CallsPresenterOnAfterStartClosure)
                .onErrorReturn(CallsPresenterOnAfterStartClosure2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallsPresenterOnAfterStartClosure3(presenter), CallsPresenterOnAfterStartClosure4)
        )
    }
}
