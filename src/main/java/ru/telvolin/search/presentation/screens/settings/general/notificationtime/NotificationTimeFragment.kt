/*
 * Shows and edits the start and finish time of the first interval in the first notification
 * schedule of presenter.globalData.person. Tapping either row opens a TimeDialog seeded with the
 * stored hour and minute. On selection, the fragment edits a copy of the person, creating a
 * default all-week schedule if none exists, shows the new values and hands the copy to the
 * presenter. When the update finishes, onFinishUpdate reports any error and redraws the labels
 * from global data. The fragment is injected in onAttach, and the settings component is cleared in
 * onDetach.
 */
package ru.telvolin.search.presentation.screens.settings.general.notificationtime

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import io.reactivex.Observable
import java.io.IOException
import javax.inject.Inject
import ru.telvolin.search.R
import ru.telvolin.search.data.models.person.Person
import ru.telvolin.search.data.models.rule.schedule.DaysEnum
import ru.telvolin.search.data.models.rule.schedule.DaysList
import ru.telvolin.search.data.models.rule.schedule.Schedule
import ru.telvolin.search.data.models.rule.schedule.interval.Interval
import ru.telvolin.search.presentation.extensions.normalException
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.dialogs.TimeDialog
import ru.telvolin.search.presentation.screens.core.BaseFragment

class NotificationTimeFragment : BaseFragment(), NotificationTimeView {
    /**
     * This field is filled by the settings component in onAttach. The presenters binder also
     * returns it as the instance Moxy should use.
     */
    @Inject
    @InjectPresenter
    lateinit var presenter : NotificationTimePresenter

    @SuppressLint("SetTextI18n")
    override fun adapterRefresh() {
        // let is called without a safe call, so it runs even when the person or its schedule list
        // is null. That case and an empty list both show 00:00 for start and finish.
        presenter.globalData.person
                ?.notificationSchedules
                .let { notificationSchedule ->
                    if(notificationSchedule == null || notificationSchedule.isEmpty()){
                        view!!.findViewById<TextView>(R.id.tvStart).text = "00:00"
                        view!!.findViewById<TextView>(R.id.tvFinish).text = "00:00"
                    }else{
                        // Only the first interval of the first schedule is shown, and its start
                        // and end strings go into the labels exactly as stored.
                        notificationSchedule[0].intervals[0].let {interval ->
                            view!!.findViewById<TextView>(R.id.tvStart).text = interval.start
                            view!!.findViewById<TextView>(R.id.tvFinish).text = interval.end
                        }
                    }
                }
    }

    fun changingPerson(person: Person){
        // The loader is shown before the presenter call, so it stays visible while the change is
        // in progress.
        showProgressLoader()
        presenter.changingPerson(person)
    }

    fun copyPerson(): Person? {
        // Returns null when there is no person, and otherwise returns the copy. A default schedule
        // is appended to the copy's list only when that list is empty, which lets callers index
        // schedule 0 and interval 0.
        presenter.globalData.person
                ?.copy()
                ?.apply {
                    // Without a schedule, add one for every day from 00:00 to 00:00
                    if(notificationSchedules.size==0){
                        Schedule().let { schedule ->
                            DaysList().let {  daysList ->
                                daysList.add(DaysEnum.MONDAY)
                                daysList.add(DaysEnum.THURSDAY)
                                daysList.add(DaysEnum.WEDNESDAY)
                                daysList.add(DaysEnum.TUESDAY)
                                daysList.add(DaysEnum.FRIDAY)
                                daysList.add(DaysEnum.SATURDAY)
                                daysList.add(DaysEnum.SUNDAY)

                                schedule.days = daysList
                            }
                            Interval().let { interval ->
                                interval.start = "00:00:00"
                                interval.end = "00:00:00"

                                val interrvals = ArrayList<Interval>()
                                interrvals.add(interval)

                                schedule.intervals = interrvals
                            }
                            notificationSchedules.add(schedule)
                        }
                    }

                }
                .let {
                    return it
                }
    }

    override fun onAfterClick(id: Int) {
        when (id) {
            R.id.llStart -> {
                // A missing person, schedule or interval yields null here, and the hour and minute
                // then fall back to 0.
                val interval = presenter.globalData.person
                        ?.notificationSchedules
                        ?.firstOrNull()
                        ?.intervals
                        ?.firstOrNull()
                val hour = interval?.startHour
                        ?: 0
                val minute = interval?.startMinute
                        ?: 0

                showDialogFragment(TimeDialog().apply {
                    // The initial hour and minute are passed under these keys. When no interval is
                    // stored, both are 0.
                    arguments = Bundle().apply {
                        putInt("ARG_HOUR", hour)
                        putInt("ARG_MINUTE", minute)
                    }

                    mOnDialogSelectClickListener = object : TimeDialog.OnDialogSelectClickListener {
                        override fun onCancelClick(dialog: TimeDialog) {
                            dialog.dismiss()
                        }

                        override fun onSelectClick(dialog: TimeDialog) {
                            // adapterRefresh first resets the labels from the stored person. The
                            // copy then gets the picked start, and its start and end overwrite the
                            // labels, so the screen shows the pending change before the presenter
                            // saves it. For example, with no schedule at all, the copy gets the
                            // default schedule, its start becomes the picked time and its end
                            // stays 00:00:00.
                            dialog.getTime().let { time ->
                                adapterRefresh()
                                copyPerson()
                                        ?.apply {
                                            notificationSchedules[0].intervals[0].let { changedInterval ->
                                                changedInterval.start = time

                                                this@NotificationTimeFragment.view!!.findViewById<TextView>(R.id.tvStart).text = changedInterval.start
                                                this@NotificationTimeFragment.view!!.findViewById<TextView>(R.id.tvFinish).text = changedInterval.end

                                                changingPerson(this)
                                            }
                                        }
                            }
                        }
                    }
                })
            }
            R.id.llFinish -> {
                val interval = presenter.globalData.person
                        ?.notificationSchedules
                        ?.firstOrNull()
                        ?.intervals
                        ?.firstOrNull()
                // This uses the same fallback to 0 as the start row, but reads the end hour and
                // minute.
                val hour = interval?.endHour ?: 0
                val minute = interval?.endMinute ?: 0

                showDialogFragment(TimeDialog().apply {
                    arguments = Bundle().apply {
                        putInt("ARG_HOUR", hour)
                        putInt("ARG_MINUTE", minute)
                    }

                    mOnDialogSelectClickListener = object : TimeDialog.OnDialogSelectClickListener {
                        override fun onCancelClick(dialog: TimeDialog) {
                            dialog.dismiss()
                        }

                        override fun onSelectClick(dialog: TimeDialog) {
                            // This mirrors the start handler: only end is replaced, and start
                            // keeps its stored or default value.
                            dialog.getTime().let { time ->
                                adapterRefresh()
                                copyPerson()
                                        ?.apply {
                                            notificationSchedules[0].intervals[0]
                                                    .let { changedInterval ->
                                                        changedInterval.end = time

                                                        this@NotificationTimeFragment.view!!.findViewById<TextView>(R.id.tvStart).text = changedInterval.start
                                                        this@NotificationTimeFragment.view!!.findViewById<TextView>(R.id.tvFinish).text = changedInterval.end

                                                        changingPerson(this)
                                                    }
                                        }
                            }
                        }
                    }
                })
            }
        }
    }

    override fun onAttach(context: Context) {
        (requireContext().applicationContext as ComponentRegistry)
                .settingsComponent
                ?.inject(this@NotificationTimeFragment)

        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notification_time, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()

        (requireContext().applicationContext as ComponentRegistry)
                .clearSettingsComponent()
    }

    override fun onFinishUpdate(exception: Throwable?) {
        // normalException is applied first. An IOException result shows the disconnected banner,
        // and any other error shows a dialog with the userdata-updating message. A null exception
        // shows nothing.
        exception?.normalException
                ?.let { throwable ->
                    when (throwable) {
                        is IOException -> {
                            showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
                        }
                        else -> {
                            showErrorMessageDialog(throwable, R.string.error_text_userdata_updating)
                        }
                    }
                }

        // This runs whether or not the update failed, so the labels always return to the values
        // held in global data.
        adapterRefresh()
    }

    override fun onStartUpdate(callbacks: ArrayList<Observable<Boolean>>) {
        // Adds the global data update, built with the shouldUseCache flag, to the list of
        // observables passed in.
        callbacks.add(presenter.globalData.update(shouldUseCache))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both rows register this fragment as their click listener, and onAfterClick branches on
        // the llStart and llFinish ids.
        view.findViewById<LinearLayout>(R.id.llStart).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.llFinish).setOnClickListener(this)

        // Fills the labels once the view exists, because adapterRefresh depends on view!!.
        adapterRefresh()
    }
}
