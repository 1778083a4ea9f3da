/*
 * Shows two switches for geozone entry and exit events, seeds them from a boolean array in the
 * arguments, and returns the choice through the presenter's result store. onAttach injects the
 * presenter, and onViewCreated sets the switches and registers click handlers. Clicks toggle
 * switches and refresh the options menu, whose first item is enabled only while at least one
 * switch is on. The create action writes the switch states back into the array, stores it and
 * leaves the screen. The presenter view callbacks do nothing here.
 */
package ru.telvolin.search.presentation.screens.notifications.filter.events

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.arellomobile.mvp.presenter.InjectPresenter

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_notifications_filter_events.*

import ru.telvolin.search.R
import ru.telvolin.search.data.models.notificationsfilter.FilterNotifications
import ru.telvolin.search.data.models.rule.RuleTypeEnum
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.extensions.BundleExtractorDelegate
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.notifications.NotificationView
import ru.telvolin.search.presentation.screens.notifications.NotificationsPresenter

@SuppressLint("ClickableViewAccessibility")
class NotificationsFilterEventsFragment : BaseFragment(), NotificationView {

    /**
     * Filled by the notification component in onAttach and also read and assigned by the generated
     * presenter binder.
     */
    @Inject
    @InjectPresenter
    lateinit var presenter: NotificationsPresenter

    // Event flags passed in the arguments; falls back to an all-false array
    val mEvents: BooleanArray by BundleExtractorDelegate(BooleanArray(4).let { defaultValue ->
        { thisRef: Fragment ->
            val value = thisRef.arguments?.get("arg_events") ?: defaultValue
            // Only indices 0 and 1 of the array are read or written in this fragment.
            if (value !is BooleanArray) throw ClassCastException("Property arg_events has different class type")
            value
        }
    })

    override fun refreshFields(filter: FilterNotifications, fullUpdate: Boolean) {
    }

    override fun refreshAdapter(fullUpdate: Boolean) {
    }

    override fun showRateAppDialog(show: Boolean) {
    }

    override fun showOfferMailToSupportDialog(show: Boolean) {
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach; if the component is null, nothing is injected and
        // the presenter stays uninitialized.
        SearchApp.sInstance.getNotificationComponent()?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_notifications_filter_events,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For example, events [true, false, false, false] give the list [ZONE_IN], so geozone-in
        // is on and geozone-out is off.
        val tempRulesList = arrayListOf<RuleTypeEnum>()
        if (mEvents[0]) tempRulesList.add(RuleTypeEnum.ZONE_IN)
        if (mEvents[1]) tempRulesList.add(RuleTypeEnum.ZONE_OUT)

        swtGeozoneIn.isChecked = tempRulesList.contains(RuleTypeEnum.ZONE_IN)
        swtGeozoneOut.isChecked = tempRulesList.contains(RuleTypeEnum.ZONE_OUT)

        // When both flags are false, as in the all-false default, both switches start on so the
        // menu action begins enabled.
        if (!isAnyRuleChecked()) {
            swtGeozoneIn.isChecked = true
            swtGeozoneOut.isChecked = true
        }

        // Rebuilds the menu so onPrepareOptionsMenu applies the current switch states.
        activity?.invalidateOptionsMenu()

        // Both the switches and their surrounding rows use this fragment as click listener.
        swtGeozoneIn.setOnClickListener(this)
        swtGeozoneOut.setOnClickListener(this)
        llGeozoneIn.setOnClickListener(this)
        llGeozoneOut.setOnClickListener(this)
    }

    fun isAnyRuleChecked(): Boolean {
        return swtGeozoneIn.isChecked || swtGeozoneOut.isChecked
    }

    override fun onAfterClick(viewId: Int) {
        when (viewId) {
            // Row clicks toggle the switch in code; direct switch clicks toggle it themselves, so
            // those branches only refresh the menu.
            R.id.llGeozoneIn -> {
                swtGeozoneIn.isChecked = !swtGeozoneIn.isChecked
                activity?.invalidateOptionsMenu()
            }
            R.id.llGeozoneOut -> {
                swtGeozoneOut.isChecked = !swtGeozoneOut.isChecked
                activity?.invalidateOptionsMenu()
            }
            R.id.miCreate -> {
                // Only the first two entries are overwritten; the other entries keep the values
                // passed in.
                mEvents[0] = swtGeozoneIn.isChecked
                mEvents[1] = swtGeozoneOut.isChecked
                // The array is stored under the events screen key with type EVENTS, and then the
                // router leaves this screen.
                presenter.resultStore.addScreenData(Screens.NotificationsFilterEvents().screenKey, ResultType.EVENTS, mEvents)
                presenter.router.exit()
            }
            R.id.swtGeozoneIn -> activity?.invalidateOptionsMenu()
            R.id.swtGeozoneOut -> activity?.invalidateOptionsMenu()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The first menu item is disabled while both switches are off, so the action cannot run
        // with no event chosen.
        menu.getItem(0)?.isEnabled = isAnyRuleChecked()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object
}
