/*
 * Shows and edits a person's notification settings: whether notices go by SMS or push, and the
 * start and end times of the first interval of the first notification schedule. Clicks are handled
 * in onAfterClick, which edits a copy of presenter.globalData.person and sends it to
 * changingPerson. The presenter saves it and calls adapterRefresh, which redraws everything from
 * the stored person. Time rows open a TimeDialog whose select callback does the edit. Injection
 * from the application's settings component happens in onAttach, and that component is cleared in
 * onDetach.
 */
package ru.telvolin.search.presentation.screens.settings.general.notificationmode

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.arellomobile.mvp.presenter.InjectPresenter

import io.reactivex.Observable

import java.io.IOException

import javax.inject.Inject

import ru.telvolin.search.R
import ru.telvolin.search.data.models.person.NotificationTransportEnum
import ru.telvolin.search.data.models.person.Person
import ru.telvolin.search.data.models.rule.schedule.DaysEnum
import ru.telvolin.search.data.models.rule.schedule.DaysList
import ru.telvolin.search.data.models.rule.schedule.Schedule
import ru.telvolin.search.data.models.rule.schedule.interval.Interval
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.dialogs.TimeDialog
import ru.telvolin.search.presentation.extensions.conceal
import ru.telvolin.search.presentation.extensions.getNormalException
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.screens.core.BaseFragment

class NotificationModeFragment : BaseFragment(), NotificationModeView {

    /**
     * Set by injection in onAttach and by the presenter binder; its globalData holds the person
     * that every redraw and edit reads.
     */
    @Inject
    @InjectPresenter
    lateinit var presenter: NotificationModePresenter

    /**
     * Redraws from the stored person: one check mark for SMS or push, none when the person or its
     * transport is null.
     */
    override fun adapterRefresh() {
        when (presenter.globalData.person?.notificationTransport) {
            NotificationTransportEnum.SMS -> {
                requireView().findViewById<AppCompatImageView>(R.id.ivSms).visibility = View.VISIBLE
                requireView().findViewById<AppCompatImageView>(R.id.ivPush).visibility = View.INVISIBLE
            }
            NotificationTransportEnum.PUSH -> {
                requireView().findViewById<AppCompatImageView>(R.id.ivSms).visibility = View.INVISIBLE
                requireView().findViewById<AppCompatImageView>(R.id.ivPush).visibility = View.VISIBLE
            }
            else -> {
                requireView().findViewById<AppCompatImageView>(R.id.ivSms).visibility = View.INVISIBLE
                requireView().findViewById<AppCompatImageView>(R.id.ivPush).visibility = View.INVISIBLE
            }
        }

        // Only the first interval of the first schedule is shown; any missing link in the chain
        // yields null.
        val interval: Interval? = presenter.globalData.person
            ?.notificationSchedules
            ?.firstOrNull()
            ?.intervals
            ?.firstOrNull()

        // With no interval, both labels fall back to 00:00.
        requireView().findViewById<TextView>(R.id.tvStart).text = interval?.startHourAndMinutes ?: "00:00"
        requireView().findViewById<TextView>(R.id.tvFinish).text = interval?.endHourAndMinutes ?: "00:00"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_notification_mode, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All four rows use this fragment as their listener; their ids match the branches in
        // onAfterClick.
        requireView().findViewById<LinearLayout>(R.id.llSMS).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llPush).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llStart).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llFinish).setOnClickListener(this)

        // First render from whatever person is already stored, before any update finishes.
        adapterRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onAfterClick(viewId: Int) {
        // Edits go to person.copy(); with no person loaded this returns at once, so no row, not
        // even a time row, reacts.
        val person: Person = presenter.globalData.person?.copy() ?: return
        when (viewId) {
            R.id.btnOk -> {
                changingPerson(person)
            }
            R.id.llStart -> {
                // Seeds the dialog from the stored person, so a missing interval opens it at hour
                // 0, minute 0.
                val interval: Interval? = presenter.globalData.person
                    ?.notificationSchedules
                    ?.firstOrNull()
                    ?.intervals
                    ?.firstOrNull()

                val hour: Int = interval?.startHour ?: 0
                val minute: Int = interval?.startMinute ?: 0
                val dialog: TimeDialog = TimeDialog()
                val bundle: Bundle = Bundle()
                // The current start time goes to the dialog as ARG_HOUR and ARG_MINUTE arguments.
                bundle.putInt("ARG_HOUR", hour)
                bundle.putInt("ARG_MINUTE", minute)
                dialog.arguments = bundle
                dialog.mOnDialogSelectClickListener = object : TimeDialog.OnDialogSelectClickListener {
                    override fun onSelectClick(dialog: TimeDialog) {
                        val hourMinute: String? = dialog.getTime()
                        adapterRefresh()
                        // copyPerson adds a default schedule with one interval when the stored
                        // person has none, so the [0][0] lookup below has an entry in that case.
                        val personCopy: Person = copyPerson() ?: return
                        val interval = personCopy.notificationSchedules[0].intervals[0]
                        // The string from getTime replaces only the start; the labels show the
                        // copy's values until the save's refresh redraws them from the stored
                        // person.
                        interval.start = hourMinute
                        requireView().findViewById<TextView>(R.id.tvStart).text = interval.start
                        requireView().findViewById<TextView>(R.id.tvFinish).text = interval.end
                        changingPerson(personCopy)
                    }

                    override fun onCancelClick(dialog: TimeDialog) {
                        // Cancel only dismisses; the person is left unchanged.
                        dialog.dismiss()
                    }
                }

                showDialogFragment(dialog)
            }
            R.id.llFinish -> {
                val interval: Interval? = presenter.globalData.person
                    ?.notificationSchedules
                    ?.firstOrNull()
                    ?.intervals
                    ?.firstOrNull()

                // Same flow as the start row, but it is seeded from and writes to the interval's
                // end.
                val hour: Int = interval?.endHour ?: 0
                val minute: Int = interval?.endMinute ?: 0
                val dialog: TimeDialog = TimeDialog()
                val bundle: Bundle = Bundle()
                bundle.putInt("ARG_HOUR", hour)
                bundle.putInt("ARG_MINUTE", minute)
                dialog.arguments = bundle

                dialog.mOnDialogSelectClickListener = object : TimeDialog.OnDialogSelectClickListener {
                    override fun onSelectClick(dialog: TimeDialog) {
                        val hourMinute: String? = dialog.getTime()

                        adapterRefresh()
                        val personCopy: Person = copyPerson() ?: return

                        val interval = personCopy.notificationSchedules[0].intervals[0]
                        interval.end = hourMinute
                        requireView().findViewById<TextView>(R.id.tvStart).text = interval.start
                        requireView().findViewById<TextView>(R.id.tvFinish).text = interval.end

                        changingPerson(personCopy)
                    }

                    override fun onCancelClick(dialog: TimeDialog) {
                        dialog.dismiss()
                    }
                }

                showDialogFragment(dialog)
            }
            R.id.llSMS -> {
                // Check marks flip at once; adapterRefresh later redraws them from globalData,
                // whether the save succeeds or fails.
                requireView().findViewById<AppCompatImageView>(R.id.ivSms).show()
                requireView().findViewById<AppCompatImageView>(R.id.ivPush).conceal()
                person.notificationTransport = NotificationTransportEnum.SMS
                changingPerson(person)
            }
            R.id.llPush -> {
                requireView().findViewById<AppCompatImageView>(R.id.ivSms).conceal()
                requireView().findViewById<AppCompatImageView>(R.id.ivPush).show()
                person.notificationTransport = NotificationTransportEnum.PUSH
                changingPerson(person)
            }
        }
    }

    fun changingPerson(person: Person) {
        // The loader is hidden by the presenter's success or error callback.
        showProgressLoader()

        presenter.changingPerson(person)
    }

    // Copies the current person; if it has no notification schedule yet, adds a whole-week 00:00-00:00 one
    fun copyPerson(): Person? {
        // Null when no person is loaded, and the caller then stops.
        val personCopy: Person? = presenter.globalData.person?.copy()
        // The test reads the stored person, not the copy; a null schedule list makes it false, so
        // nothing is added.
        if (
            personCopy != null &&
            presenter.globalData.person?.notificationSchedules?.size == 0
        ) {
            personCopy.notificationSchedules?.add(Schedule().apply {
                // The default schedule covers all seven weekdays with one interval.
                val daysList: DaysList = DaysList()
                daysList.add(DaysEnum.MONDAY)
                daysList.add(DaysEnum.THURSDAY)
                daysList.add(DaysEnum.WEDNESDAY)
                daysList.add(DaysEnum.TUESDAY)
                daysList.add(DaysEnum.FRIDAY)
                daysList.add(DaysEnum.SATURDAY)
                daysList.add(DaysEnum.SUNDAY)
                days = daysList

                val interval: Interval = Interval()
                // Written as hours, minutes and seconds, e.g. 00:00:00, unlike the 00:00 fallback
                // shown when no interval exists.
                interval.start = "00:00:00"
                interval.end = "00:00:00"

                val intervals: ArrayList<Interval> = ArrayList()
                intervals.add(interval)
                this.intervals = intervals
            })
        }

        return personCopy
    }

    override fun onStartUpdate(observables: ArrayList<Observable<Boolean>>) {
        // Adds the global data reload to the batch of update observables, passing shouldUseCache
        // through.
        observables.add(presenter.globalData.update(shouldUseCache))
    }

    override fun onFinishUpdate(error: Throwable?) {
        error?.let {
            // The error is normalised first; an IOException gets the lost-connection banner, any
            // other error a message dialog.
            val e = it.getNormalException()
            if (e is IOException) {
                showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
            } else {
                showErrorMessageDialog(e, R.string.error_text_userdata_updating)
            }
        }

        // Redraws after every update, failed or not.
        adapterRefresh()
    }

    override fun onAttach(context: Context) {
        (requireContext().applicationContext as ComponentRegistry).settingsComponent?.inject(this)
        super.onAttach(context)
    }

    override fun onDetach() {
        // Releases the application's settings component once the fragment has detached.
        super.onDetach()
        (requireContext().applicationContext as ComponentRegistry).clearSettingsComponent()
    }

}
