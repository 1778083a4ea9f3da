/*
 * Lets the user build a set of geozone rules for the zone being created and apply them to several
 * users at once. On view creation it loads the new rules and keeps those of the argument users. It
 * collapses them to one rule per type, and one per day for scheduled types, and shows them. The
 * create, change and delete callbacks edit mCurrentRules, and each is followed by refresh and
 * refreshMenu. The create menu item copies every shown rule to every user into the list from
 * getNewRules, then navigates to the user-changing screen.
 */
package ru.telvolin.search.presentation.screens.geozones.rules.create

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.arellomobile.mvp.presenter.InjectPresenter

import java.io.IOException

import ru.telvolin.search.R
import ru.telvolin.search.data.models.rule.Rule
import ru.telvolin.search.data.models.rule.RuleTypeEnum
import ru.telvolin.search.data.models.rule.schedule.DaysEnum
import ru.telvolin.search.data.models.rule.schedule.interval.Interval
import ru.telvolin.search.data.repositories.contactinfo.getByIdBlocking
import ru.telvolin.search.presentation.extensions.getNormalException
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.extensions.argument
import ru.telvolin.search.presentation.extensions.getDp
import ru.telvolin.search.presentation.screens.Screens.GzUserChanging
import ru.telvolin.search.presentation.screens.core.FragmentSettings
import ru.telvolin.search.presentation.screens.geozones.GeozonesPresenter
import ru.telvolin.search.presentation.screens.geozones.GeozonesView
import ru.telvolin.search.presentation.screens.geozones.rules.GeozoneRulesFragment
import ru.telvolin.search.presentation.utils.ScreenUtil

class GeozoneRulesCreateFragment : GeozoneRulesFragment(), GeozonesView {

    companion object

    @InjectPresenter
    internal lateinit var presenter: GeozonesPresenter

    /**
     * User ids this screen applies rules to, stored in the fragment arguments under arg_user_ids
     * with an empty default; checkUsers may shrink it in place.
     */
    private var userIds: ArrayList<String> by argument("arg_user_ids", ArrayList<String>())

    override val fragmentSettings: FragmentSettings get() {
        return FragmentSettings.getSettings(this)
    }

    override fun getLayoutHeight(): Int {
        // Full fragment height less a 16 dp margin.
        return ScreenUtil.getFragmentHeight(requireContext()) - getDp(16)
    }

    override fun onAfterClick(btnId: Int) {
        if (btnId == R.id.miCreate) {
            // Every remove and add below checks for null, so a null list means no rule is written,
            // while the navigation at the end still runs.
            val geoUsers = presenter.geoZones.getNewRules(presenter.users)
            // Удаляем старые правила, если есть
            for (user in userIds.reversed()) {
                if (null != geoUsers) {
                    // Walks backwards so removeAt(i) only shifts entries already checked; all of
                    // the user's rules go, whatever their type.
                    for (i in geoUsers.size - 1 downTo 0) {
                        val rule = geoUsers[i]
                        if (rule.userId != null && rule.userId == user) {
                            geoUsers.removeAt(i)
                        }
                    }
                }
            }

            // Each shown rule is copied once per user: with 2 users and 3 shown rules, 6 rules are
            // added. The shown rules keep an empty userId; only the copies get real ids.
            for (rule in mCurrentRules) {
                val type = rule.ruleType ?: continue

                when (type) {
                    RuleTypeEnum.ZONE_IN -> {
                        for (userId in userIds) {
                            geoUsers?.add(
                                Rule(
                                    userId,
                                    "new",
                                    RuleTypeEnum.ZONE_IN
                                )
                            )
                        }
                    }
                    RuleTypeEnum.ZONE_OUT -> {
                        for (userId in userIds) {
                            geoUsers?.add(
                                Rule(
                                    userId,
                                    "new",
                                    RuleTypeEnum.ZONE_OUT
                                )
                            )
                        }
                    }
                    RuleTypeEnum.NOT_IN_ZONE -> {
                        // Scheduled types carry only the first day and the start of the first
                        // interval, so such a rule needs at least one of each, and that interval
                        // must be an Interval or the cast throws.
                        val day = rule.schedule.days[0]
                        val time = (rule.schedule.intervals[0] as Interval).start

                        for (userId in userIds) {
                            geoUsers?.add(
                                Rule(
                                    userId,
                                    "new",
                                    RuleTypeEnum.NOT_IN_ZONE,
                                    day,
                                    time
                                )
                            )
                        }
                    }
                    RuleTypeEnum.NOT_OUT_OF_ZONE -> {
                        val day = rule.schedule.days[0]
                        val time = (rule.schedule.intervals[0] as Interval).start
                        for (userId in userIds) {
                            geoUsers?.add(
                                Rule(
                                    userId,
                                    "new",
                                    RuleTypeEnum.NOT_OUT_OF_ZONE,
                                    day,
                                    time
                                )
                            )
                        }
                    }
                }
            }

            // Возвращаемся на экран изменения пользователей, если он предыдущий в стеке, иначе заменяем текущий экран на него
            val manager: FragmentManager? = fragmentManager
            if (manager != null) {
                // Index backStackEntryCount - 2 is the entry just under the topmost one; with 3
                // entries it reads index 1.
                val entry = manager.getBackStackEntryAt(manager.backStackEntryCount - 2)
                if (entry.name == GzUserChanging.screenKey) {
                    presenter.router.backTo(GzUserChanging)
                } else {
                    // exit pops this screen first, so replaceScreen then swaps out whatever screen
                    // is on top.
                    presenter.router.exit()
                    presenter.router.replaceScreen(GzUserChanging)
                }
            }
        } else {
            // Other buttons are handled by the base class; after btnOk the rule list may have
            // changed, so the menu state is recomputed.
            super.onAfterClick(btnId)

            if (btnId == R.id.btnOk) {
                refreshMenu()
            }
        }
    }

    private var miNext: MenuItem? = null

    override fun onAfterCreateMenu(menu: Menu) {
        // Kept so that later rule edits can enable or disable the next item.
        miNext = menu.findItem(R.id.miNext)
        refreshMenu()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injected members are set before the base class
        // handles the attach.
        SearchApp.sInstance.activityComponent?.inject(this)
        super.onAttach(context)
    }

    /**
     * Edits in place the first rule that matches both the type and the first day, setting the
     * start of its first interval; if none matches, only the redraw happens.
     */
    override fun onChangingRule(ruleType: RuleTypeEnum, day: DaysEnum, time: String) {
        var currentRule: Rule? = null
        for (rule in mCurrentRules) {
            if (rule.ruleType != ruleType) continue
            if (rule.schedule.days[0] != day) continue
            currentRule = rule
            break
        }

        if (currentRule != null) {
            (currentRule.schedule.intervals[0] as Interval).start = time
        }

        refresh()
        refreshMenu()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_geozone_rules_create, container, false)
    }

    /**
     * New rules get an empty userId, and the real ids are filled in only when the rules are copied
     * per user on create; day and startTime are passed only for the two scheduled types.
     */
    override fun onCreatingRule(ruleType: RuleTypeEnum, day: DaysEnum?, startTime: String?) {
        when (ruleType) {
            RuleTypeEnum.ZONE_IN -> {
                mCurrentRules.add(
                    Rule(
                        "",
                        "new",
                        RuleTypeEnum.ZONE_IN
                    )
                )
            }
            RuleTypeEnum.ZONE_OUT -> {
                mCurrentRules.add(
                    Rule(
                        "",
                        "new",
                        RuleTypeEnum.ZONE_OUT
                    )
                )
            }
            RuleTypeEnum.NOT_IN_ZONE -> {
                mCurrentRules.add(
                    Rule(
                        "",
                        "new",
                        RuleTypeEnum.NOT_IN_ZONE,
                        day,
                        startTime
                    )
                )
            }
            RuleTypeEnum.NOT_OUT_OF_ZONE -> {
                mCurrentRules.add(
                    Rule(
                        "",
                        "new",
                        RuleTypeEnum.NOT_OUT_OF_ZONE,
                        day,
                        startTime
                    )
                )
            }
        }

        refresh()
        refreshMenu()
    }

    override fun onDeletingRule(ruleType: RuleTypeEnum, day: DaysEnum?) {
        for (rule in mCurrentRules) {
            if (rule.ruleType != ruleType) continue
            // A null day matches on type alone, as for ZONE_IN and ZONE_OUT. Only the first match
            // is removed, and breaking right after remove stops the loop from going on over the
            // changed list.
            if (day != null && rule.schedule.days[0] != day) continue
            mCurrentRules.remove(rule)
            break
        }

        refresh()
        refreshMenu()
    }

    /**
     * Handles the result of a users update. After getNormalException, an IOException shows a
     * connection banner and any other error a dialog. On success, users no longer found are
     * dropped, and if none are left the screen routes back.
     */
    override fun onFinishUpdate(throwable: Throwable?) {
        if (null != throwable) {
            val exception = throwable.getNormalException()
            if (exception is IOException) {
                showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
            } else {
                showErrorMessageDialog(
                    exception,
                    R.string.error_text_users_updating
                )
            }
        } else {
            checkUsers()
            if (userIds.isEmpty()) {
                presenter.routeBack()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The zone shown is the presenter's zone being created.
        mGeozone = presenter.geoZones.newPoi
        requireView().findViewById<TextView>(R.id.geoName).text =
            getString(R.string.geozone_rules_geo_name, mGeozone.name)

        val userRules = ArrayList<Rule>()

        val rules = presenter.getNewRules()
        // checkUsers runs before the filter, so rules of users no longer found are not shown.
        checkUsers()

        for (currentRule in rules) {
            if (currentRule.userId != null && userIds.contains(currentRule.userId)) {
                userRules.add(currentRule)
            }
        }

        var zoneInRule: Rule? = null
        var zoneOutRule: Rule? = null
        val notInZoneRules = HashMap<DaysEnum, Rule>()
        val notOutZoneRules = HashMap<DaysEnum, Rule>()

        // Collapses the rules of all selected users to one per type, and one per day for scheduled
        // types, with a later rule overwriting an earlier one. For example, two users that each
        // have ZONE_IN give a single ZONE_IN row.
        for (rule in userRules) {
            when (rule.ruleType) {
                RuleTypeEnum.ZONE_IN -> {
                    zoneInRule = rule
                }
                RuleTypeEnum.ZONE_OUT -> {
                    zoneOutRule = rule
                }
                RuleTypeEnum.NOT_IN_ZONE -> {
                    notInZoneRules[rule.schedule.days[0]] = rule
                }
                RuleTypeEnum.NOT_OUT_OF_ZONE -> {
                    notOutZoneRules[rule.schedule.days[0]] = rule
                }
                else -> continue
            }
        }

        mCurrentRules = ArrayList()

        if (null != zoneInRule) {
            mCurrentRules.add(zoneInRule)
        }

        if (null != zoneOutRule) {
            mCurrentRules.add(zoneOutRule)
        }

        // Days come out in HashMap order, so the day rows are not sorted here.
        for (day in notInZoneRules.keys) {
            val rule = notInZoneRules[day] ?: continue
            mCurrentRules.add(rule)
        }

        for (day in notOutZoneRules.keys) {
            val rule = notOutZoneRules[day] ?: continue
            mCurrentRules.add(rule)
        }

        // Called last, once mGeozone and mCurrentRules are set.
        onAfterCreateView()
    }

    private fun refreshMenu() {
        // Next is enabled only while at least one rule is shown.
        miNext?.isEnabled = mCurrentRules.size > 0
    }

    private fun checkUsers() {
        // Drops ids whose lookup returns null, walking from the end so that removeAt leaves the
        // indices still to visit unchanged. Each lookup blocks the calling thread.
        for (indx in userIds.size - 1 downTo 0) {
            val userId = userIds[indx]
            val user = presenter.users.getByIdBlocking(userId, true)
            if (null == user)
                userIds.removeAt(indx)
        }
    }
}
