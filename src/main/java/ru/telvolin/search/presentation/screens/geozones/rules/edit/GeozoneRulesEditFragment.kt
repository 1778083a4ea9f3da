/*
 * Edits the rules tying one user to one geozone. On attach it loads the geozone, the user and that
 * pair's rules from the presenter's repositories. onStartUpdate supplies geozone and rule update
 * streams, and onFinishUpdate reloads the data and redraws once they end. Change, create and
 * delete requests run as Rx calls whose results go to presenter closures. The presenter holds the
 * current rule list, and refreshView copies it back into mCurrentRules, so both lists stay in
 * step.
 */
package ru.telvolin.search.presentation.screens.geozones.rules.edit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.IOException
import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.rule.Rule
import ru.telvolin.search.data.models.rule.RuleTypeEnum
import ru.telvolin.search.data.models.rule.schedule.DaysEnum
import ru.telvolin.search.data.repositories.contactinfo.getByIdBlocking
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.extensions.argument
import ru.telvolin.search.presentation.extensions.getNormalException
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.screens.core.FragmentSettings
import ru.telvolin.search.presentation.screens.geozones.GeozonesPresenter
import ru.telvolin.search.presentation.screens.geozones.GeozonesPresenterChangeRulesClosure
import ru.telvolin.search.presentation.screens.geozones.GeozonesPresenterChangeRulesClosure2
import ru.telvolin.search.presentation.screens.geozones.GeozonesPresenterCreateRulesClosure
import ru.telvolin.search.presentation.screens.geozones.GeozonesPresenterCreateRulesClosure2
import ru.telvolin.search.presentation.screens.geozones.GeozonesPresenterDeleteRulesClosure
import ru.telvolin.search.presentation.screens.geozones.GeozonesPresenterDeleteRulesClosure2
import ru.telvolin.search.presentation.screens.geozones.GeozonesView
import ru.telvolin.search.presentation.screens.geozones.rules.GeozoneRulesFragment
import ru.telvolin.search.presentation.utils.ScreenUtil

class GeozoneRulesEditFragment : GeozoneRulesFragment(), GeozonesView {

    companion object {
        /**
         * Argument keys under which the user and geozone ids are read by the argument delegates
         * below.
         */
        private const val KEY_PARAM_USER_ID = "arg_user_id"
        private const val KEY_PARAM_GEOZONE_ID = "arg_geozone_id"
    }

    /**
     * Defaults to an empty string when no id was supplied; an empty geoZoneId makes onFinishUpdate
     * route back.
     */
    var userId: String by argument(KEY_PARAM_USER_ID, "")
    var geoZoneId: String by argument(KEY_PARAM_GEOZONE_ID, "")

    /**
     * Exposed as a plain Java field; stays null when the user lookup finds nothing, which
     * onFinishUpdate treats as a reason to leave the screen.
     */
    @JvmField
    var mUser: ContactInfo? = null

    @InjectPresenter
    lateinit var presenter: GeozonesPresenter

    override val fragmentSettings: FragmentSettings get() = FragmentSettings.getSettings(this)
    override fun getLayoutHeight() = ScreenUtil.getFragmentHeight(requireContext())

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, and the lookups below read from the presenter's
        // repositories.
        SearchApp.sInstance.activityComponent?.inject(this)
        super.onAttach(context)

        // Seeds the geozone, user and rules from repository data, passing true as the last flag,
        // before any update has run.
        mGeozone = presenter.geoZones.getById(geoZoneId)
        mUser = presenter.users.getByIdBlocking(userId, true)
        mCurrentRules = presenter.rules.getByUserIdAndGeozoneId(userId, geoZoneId, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_geozone_rules_edit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onAfterCreateView()
    }

    /**
     * Adds one stream for the geozone and one for its rules to the caller's list; shouldUseCache
     * is passed to both.
     */
    override fun onStartUpdate(observables: ArrayList<Observable<Boolean>>) {
        observables.add(presenter.geoZones.updating(shouldUseCache, mGeozone))
        observables.add(presenter.rules.updating(shouldUseCache, mGeozone))
    }

    override fun onFinishUpdate(e: Throwable?) {
        // Looks the geozone up again by its poiId so the title shows the refreshed name.
        mGeozone = presenter.geoZones.getById(mGeozone.poiId)
        requireView().findViewById<TextView>(R.id.geoName).text = getString(R.string.geozone_rules_geo_name, mGeozone.name)
        requireView().findViewById<TextView>(R.id.geoName).show()
        (requireView().findViewById<LinearLayout>(R.id.llRules).layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)

        // Both exits route back, but the error handling below still runs after either branch.
        if (geoZoneId.isEmpty()) {
            presenter.routeBack()
        } else {
            mUser = presenter.users.getByIdBlocking(userId, true)

            if (mUser == null) {
                presenter.routeBack()
            } else {
                // Stores the reloaded rules on the presenter, then viewState.refreshView calls
                // back into refreshView here to copy them into mCurrentRules.
                presenter.mCurrentRules = presenter.rules.getByUserIdAndGeozoneId(userId, geoZoneId, true)
                presenter.viewState.refreshView()
                refresh()
            }
        }

        if (e != null) {
            // The error is first normalised; an IOException only shows a connection banner, and
            // any other error opens a dialog.
            when (val normalException = e.getNormalException()) {
                is IOException -> {
                    showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
                }
                else -> {
                    showErrorMessageDialog(normalException, R.string.error_text_geozone_updating)
                }
            }
        }
    }

    override fun onChangingRule(ruleType: RuleTypeEnum, day: DaysEnum, time: String) {
        // A rule is found by its type and the first day of its schedule, so every schedule must
        // list at least one day. Example: (NOT_IN_ZONE, MONDAY, "09:00") picks the NOT_IN_ZONE
        // rule whose days[0] is MONDAY.
        val currentRule = mCurrentRules.firstOrNull { it.ruleType == ruleType && it.schedule.days[0] == day }

        if (currentRule == null) {
            // No matching rule means the list shown is stale, so it is only redrawn and nothing is
            // sent.
            this.refresh()
        } else {
            val changedRule = currentRule.copy()
            // Only the start of the first interval is changed; in the example above it becomes
            // "09:00".
            changedRule?.schedule?.intervals?.get(0)?.start = time

            showProgressLoader()
            val disposable = presenter.rules.changing(changedRule)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    GeozonesPresenterChangeRulesClosure(presenter, userId, geoZoneId),
                    GeozonesPresenterChangeRulesClosure2(presenter)
                )
            // Tying the subscription to the presenter's detach lets it be disposed when the view
            // detaches.
            presenter.disposeOnDetach(disposable)
        }
    }

    override fun onCreatingRule(ruleType: RuleTypeEnum, dayEnum: DaysEnum?, time: String?) {
        // The when has no else, so it must name every RuleTypeEnum value. ZONE_IN and ZONE_OUT
        // ignore day and time, and only the two NOT_ types pass them on, possibly null.
        val rule = when (ruleType) {
            RuleTypeEnum.ZONE_IN -> Rule(userId, geoZoneId, RuleTypeEnum.ZONE_IN)
            RuleTypeEnum.ZONE_OUT -> Rule(userId, geoZoneId, RuleTypeEnum.ZONE_OUT)
            RuleTypeEnum.NOT_IN_ZONE -> Rule(userId, geoZoneId, RuleTypeEnum.NOT_IN_ZONE, dayEnum, time)
            RuleTypeEnum.NOT_OUT_OF_ZONE -> Rule(userId, geoZoneId, RuleTypeEnum.NOT_OUT_OF_ZONE, dayEnum, time)
        }

        showProgressLoader()
        val disposable = presenter.rules.creating(rule)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                GeozonesPresenterCreateRulesClosure(presenter, userId, geoZoneId),
                GeozonesPresenterCreateRulesClosure2(presenter)
            )
        presenter.disposeOnDetach(disposable)
    }

    override fun onDeletingRule(ruleType: RuleTypeEnum, dayEnum: DaysEnum?) {
        // Without a day the first rule of the given type is deleted
        val currentRule = if (dayEnum == null) {
            mCurrentRules.firstOrNull { it.ruleType == ruleType }
        } else {
            // With a day, the match also needs the schedule's first day to equal it, as in
            // onChangingRule.
            mCurrentRules.firstOrNull { it.ruleType == ruleType && it.schedule.days[0] == dayEnum }
        }

        if (currentRule == null) {
            // Same as for changes: a missing rule only triggers a redraw.
            refresh()
        } else {
            showProgressLoader()
            val disposable = presenter.rules.deleting(currentRule)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    GeozonesPresenterDeleteRulesClosure(presenter, userId, geoZoneId),
                    GeozonesPresenterDeleteRulesClosure2(presenter)
                )
            presenter.disposeOnDetach(disposable)
        }
    }

    override fun refreshView() {
        // Called through the presenter's view state after the rules are reloaded.
        mCurrentRules = presenter.mCurrentRules
        refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
