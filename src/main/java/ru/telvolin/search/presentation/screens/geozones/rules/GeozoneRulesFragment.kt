/*
 * Builds the shared screen for a geozone's rules: two switches for zone-in and zone-out rules, and
 * two expandable day pickers for not-in and not-out rules, each backed by a day list and a
 * DaysAdapter. onAfterCreateView sizes the views, wires the listeners and adapters, then calls
 * refresh, which rebuilds the switches, heights and day selections from mCurrentRules. User
 * actions never edit mCurrentRules here; they go to the abstract onCreatingRule, onChangingRule
 * and onDeletingRule, and a subclass is expected to update the rules and call refresh again.
 * mCurrentRules must be set before the view is created, because onAfterCreateView and refresh read
 * it.
 */
package ru.telvolin.search.presentation.screens.geozones.rules

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter

import kotlinx.android.synthetic.main.fragment_geozone_rules.*

import ru.telvolin.search.R
import ru.telvolin.search.data.models.poi.Poi
import ru.telvolin.search.data.models.rule.Rule
import ru.telvolin.search.data.models.rule.RuleTypeEnum
import ru.telvolin.search.data.models.rule.schedule.DaysEnum
import ru.telvolin.search.presentation.dialogs.TimeDialog
import ru.telvolin.search.presentation.extensions.dp2px
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.isVisible
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.utils.AnimatorUtil
import ru.telvolin.search.presentation.utils.ScreenUtil
import ru.telvolin.search.presentation.widget.ItemDecoration

/**
 * Base fragment for geozone rules
 */
abstract class GeozoneRulesFragment : BaseFragment(), CompoundButton.OnCheckedChangeListener {

    lateinit var mGeozone: Poi
    /**
     * Rules shown on screen; the same list object is passed to both adapters and read on every
     * refresh and day tap.
     */
    lateinit var mCurrentRules: ArrayList<Rule>

    /**
     * Last height applied to ell by refresh, kept so the accordion is only reset when the height
     * really changes.
     */
    private var mOldHeight = 0

    /**
     * List of days with zone not in rules
     */
    private var mNotInDays: ArrayList<DaysEnum>? = null

    /**
     * Adapter for "Geozones not in rules" list
     */
    private var mNotInAdapter: DaysAdapter? = null

    /**
     * List of days with zone not out rules
     */
    private var mNotOutDays: ArrayList<DaysEnum>? = null

    /**
     * Adapter for "Geozones not out rules" list
     */
    private var mNotOutAdapter: DaysAdapter? = null


    /**
     * When switcher from rules state changed
     */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Only reached by user taps or onAfterClick, since refresh detaches this listener while it
        // sets the switches itself; checking creates a rule and unchecking deletes it, with no
        // day.
        when (button.id) {
            R.id.swtIn -> {
                if (isChecked) {
                    onCreatingRule(RuleTypeEnum.ZONE_IN, null, null)
                } else {
                    onDeletingRule(RuleTypeEnum.ZONE_IN, null)
                }
            }
            R.id.swtOut -> {
                if (isChecked) {
                    onCreatingRule(RuleTypeEnum.ZONE_OUT, null, null)
                } else {
                    onDeletingRule(RuleTypeEnum.ZONE_OUT, null)
                }
            }
        }
    }

    /**
     * When fragment view created
     */
    override fun onAfterCreateView() {
        // Both day lists are created before the adapters below, so the mNotInDays?.apply and
        // mNotOutDays?.apply blocks always build an adapter.
        mNotInDays = arrayListOf()
        mNotOutDays = arrayListOf()
        geoName.text = ""
        geoName.hide()

        (llRules.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 20.dp2px(), 0, 0)

        val params = ellNotIn.layoutParams as LinearLayout.LayoutParams
        // The expanded height is the layout height minus two 48dp rows and two 1dp lines; with
        // getLayoutHeight() of 1000, m48dp of 144 and m1dp of 3 it is 1000 - 144 - 6 - 144 = 706.
        params.height = getLayoutHeight() - ScreenUtil.m48dp - ScreenUtil.m1dp * 2 - ScreenUtil.m48dp
        ellNotIn.layoutParams = params
        // The arrow icon turns to 180 degrees as the section starts opening and back to 0 as it
        // starts closing.
        ellNotIn.setListener(object : ExpandableLayoutListenerAdapter() {
            override fun onPreOpen() {
                context.apply { AnimatorUtil.rotate(ivNotIn, 0f, 180f) }
            }

            override fun onPreClose() {
                context.apply { AnimatorUtil.rotate(ivNotIn, 180f, 0f) }
            }
        })

        val params1 = ellNotOut.layoutParams as LinearLayout.LayoutParams
        // Same height rule as the not-in section, so both day pickers fill the same space.
        params1.height = getLayoutHeight() - ScreenUtil.m48dp - ScreenUtil.m1dp * 2 - ScreenUtil.m48dp
        ellNotOut.layoutParams = params1
        ellNotOut.setListener(object : ExpandableLayoutListenerAdapter() {
            override fun onPreOpen() {
                context.apply { AnimatorUtil.rotate(ivNotOut, 0f, 180f) }
            }

            override fun onPreClose() {
                context.apply { AnimatorUtil.rotate(ivNotOut, 180f, 0f) }
            }
        })

        // Heading names
        val noIn = getString(R.string.geozone_rules_no_in_text)
        val noOut = getString(R.string.geozone_rules_no_out_text)
        val noInOut = getString(R.string.geozone_rules_no_in_out_text)

        // Each heading is its own text, a space, then the shared text; only the first part is
        // bolded below.
        val noInSpan = SpannableString(noIn + " " + noInOut)
        val noOutSpan = SpannableString(noOut + " " + noInOut)
        // The span covers indexes 0 until noIn.length, so if noIn has 10 characters only those 10
        // are bold and the space and shared text stay plain.
        noInSpan.setSpan(StyleSpan(Typeface.BOLD), 0, noIn.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        noOutSpan.setSpan(StyleSpan(Typeface.BOLD), 0, noOut.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvNoIn.text = noInSpan
        tvNoOut.text = noOutSpan

        // All fourteen day buttons share this fragment as click listener and are routed by id in
        // onAfterClick.
        val list = arrayListOf(btnNotIn1, btnNotIn2, btnNotIn3, btnNotIn4, btnNotIn5, btnNotIn6, btnNotIn7, btnNotOut1,
                btnNotOut2, btnNotOut3, btnNotOut4, btnNotOut5, btnNotOut6, btnNotOut7)
        // Seven square buttons per row: integer width share minus 8dp on each side; a 1080 screen
        // width with m8dp of 24 gives 1080 / 7 - 48 = 154 - 48 = 106.
        val size = ScreenUtil.mScreenWidth / 7 - ScreenUtil.m8dp * 2
        list.forEach {
            it.setOnClickListener(this)
            val p = it.layoutParams as LinearLayout.LayoutParams
            p.width = size
            p.height = size
            it.layoutParams = p
        }

        val listener = object : DaysClickListener {
            // Switching a day off in a list deletes that day's not-in or not-out rule.
            override fun onDayOff(type: DaysAdapter.Type, day: DaysEnum) {
                when (type) {
                    DaysAdapter.Type.ZONE_NOT_IN -> {
                        onDeletingRule(RuleTypeEnum.NOT_IN_ZONE, day)
                    }
                    DaysAdapter.Type.ZONE_NOT_OUT -> {
                        onDeletingRule(RuleTypeEnum.NOT_OUT_OF_ZONE, day)
                    }
                }
            }

            override fun onDayOn(type: DaysAdapter.Type, day: DaysEnum, r: Rule?) {
                // The time dialog opens at the start of the rule's first interval, or at 0:00 when
                // there is no rule, schedule or interval.
                val interval = r?.schedule?.intervals?.firstOrNull()
                val hour = interval?.startHour ?: 0
                val minute = interval?.startMinute ?: 0
                showDialogFragment(
                        TimeDialog().apply {
                            arguments = Bundle().apply {
                                putInt("ARG_HOUR", hour)
                                putInt("ARG_MINUTE", minute)
                            }
                            // Both listeners get this fragment, the list type, the day and the
                            // rule, so the dialog result can be applied to the right day.
                            this.mOnDialogSelectClickListener = DayOnTimeDialogListener(this@GeozoneRulesFragment, type, day, r)
                            this.mOnDialogCancelListener = DayOnDialogCancelListener(this@GeozoneRulesFragment, type, day, r)
                        }
                )
            }
        }

        mNotInDays?.apply {
            // The adapter receives the day list itself together with mCurrentRules.
            mNotInAdapter = DaysAdapter(listener, context, this, DaysAdapter.Type.ZONE_NOT_IN, mCurrentRules)
        }
        rvNoIn.adapter = mNotInAdapter
        rvNoIn.layoutManager = LinearLayoutManager(context)
        // The decoration is added only when the fragment has a context.
        context?.apply { rvNoIn.addItemDecoration(ItemDecoration(this, 16, 0, 4)) }

        mNotOutDays?.apply {
            mNotOutAdapter = DaysAdapter(listener, context, this, DaysAdapter.Type.ZONE_NOT_OUT, mCurrentRules)
        }
        rvNoOut.adapter = mNotOutAdapter
        rvNoOut.layoutManager = LinearLayoutManager(context)
        context?.apply { rvNoOut.addItemDecoration(ItemDecoration(this, 16, 0, 4)) }

        llIn.setOnClickListener(this)
        llOut.setOnClickListener(this)
        llNotIn.setOnClickListener(this)
        llNotOut.setOnClickListener(this)

        // Fills the screen from mCurrentRules once everything is wired.
        refresh()
    }

    /**
     * Restores the days list when time selection was cancelled
     */
    fun cancelAfterDayOn(type: DaysAdapter.Type) {
        // Rebuilds only the list of the given type from mCurrentRules, so a day switched on in the
        // list but left without a time goes back to what the rules say.
        when (type) {
            DaysAdapter.Type.ZONE_NOT_IN -> mNotInAdapter?.refresh(mCurrentRules)
            DaysAdapter.Type.ZONE_NOT_OUT -> mNotOutAdapter?.refresh(mCurrentRules)
        }
    }

    /**
     * OnClick
     */
    override fun onAfterClick(id: Int) {
        when (id) {
            R.id.llIn -> {
                // Tapping the row flips the switch, which then reaches onCheckedChanged like a
                // direct tap.
                swtIn.isChecked = !swtIn.isChecked
            }
            R.id.llOut -> {
                swtOut.isChecked = !swtOut.isChecked
            }
            R.id.btnNotIn1, R.id.btnNotIn2, R.id.btnNotIn3, R.id.btnNotIn4, R.id.btnNotIn5, R.id.btnNotIn6, R.id.btnNotIn7 -> {
                // Buttons 1 to 7 map Monday to Sunday; the else branch covers btnNotIn7.
                val day = when (id) {
                    R.id.btnNotIn1 -> DaysEnum.MONDAY
                    R.id.btnNotIn2 -> DaysEnum.TUESDAY
                    R.id.btnNotIn3 -> DaysEnum.WEDNESDAY
                    R.id.btnNotIn4 -> DaysEnum.THURSDAY
                    R.id.btnNotIn5 -> DaysEnum.FRIDAY
                    R.id.btnNotIn6 -> DaysEnum.SATURDAY
                    else -> DaysEnum.SUNDAY
                }
                mNotInDays?.apply {
                    // Tapping a selected day removes it from the list; tapping an unselected one
                    // adds it.
                    if (this.contains(day)) {
                        this.remove(day)

                        // Looks for a not-in rule whose first schedule day is this day; each such
                        // rule needs at least one day, as days[0] throws on an empty list.
                        var flag = false
                        mCurrentRules.forEach {
                            if (it.ruleType == RuleTypeEnum.NOT_IN_ZONE && it.schedule.days[0] == day) {
                                flag = true
                                // return@forEach ends only the current iteration, so the loop
                                // still runs to the end, but flag stays true.
                                return@forEach
                            }
                        }
                        // A day with a saved rule is deleted through the subclass; a day added
                        // locally with no rule yet only needs the list redrawn.
                        if (flag) {
                            onDeletingRule(RuleTypeEnum.NOT_IN_ZONE, day)
                        } else {
                            mNotInAdapter?.refresh(mCurrentRules)
                        }
                    } else {
                        this.add(day)
                        // The added day shows in the list with no rule until a time is picked for
                        // it.
                        mNotInAdapter?.refresh(mCurrentRules)
                    }
                    // Button states are set from the list after the change, so they match it
                    // whatever branch ran.
                    btnNotIn1.isSelected = contains(DaysEnum.MONDAY)
                    btnNotIn2.isSelected = contains(DaysEnum.TUESDAY)
                    btnNotIn3.isSelected = contains(DaysEnum.WEDNESDAY)
                    btnNotIn4.isSelected = contains(DaysEnum.THURSDAY)
                    btnNotIn5.isSelected = contains(DaysEnum.FRIDAY)
                    btnNotIn6.isSelected = contains(DaysEnum.SATURDAY)
                    btnNotIn7.isSelected = contains(DaysEnum.SUNDAY)
                }
            }
            R.id.btnNotOut1, R.id.btnNotOut2, R.id.btnNotOut3, R.id.btnNotOut4, R.id.btnNotOut5, R.id.btnNotOut6, R.id.btnNotOut7 -> {
                val day = when (id) {
                    R.id.btnNotOut1 -> DaysEnum.MONDAY
                    R.id.btnNotOut2 -> DaysEnum.TUESDAY
                    R.id.btnNotOut3 -> DaysEnum.WEDNESDAY
                    R.id.btnNotOut4 -> DaysEnum.THURSDAY
                    R.id.btnNotOut5 -> DaysEnum.FRIDAY
                    R.id.btnNotOut6 -> DaysEnum.SATURDAY
                    else -> DaysEnum.SUNDAY
                }
                mNotOutDays?.apply {
                    if (this.contains(day)) {
                        this.remove(day)

                        var flag = false
                        mCurrentRules.forEach {
                            // Same lookup as for not-in, against not-out rules.
                            if (it.ruleType == RuleTypeEnum.NOT_OUT_OF_ZONE && it.schedule.days[0] == day) {
                                flag = true
                                return@forEach
                            }
                        }
                        if (flag) {
                            onDeletingRule(RuleTypeEnum.NOT_OUT_OF_ZONE, day)
                        } else {
                            mNotOutAdapter?.refresh(mCurrentRules)
                        }
                    } else {
                        this.add(day)
                        mNotOutAdapter?.refresh(mCurrentRules)
                    }
                    btnNotOut1.isSelected = contains(DaysEnum.MONDAY)
                    btnNotOut2.isSelected = contains(DaysEnum.TUESDAY)
                    btnNotOut3.isSelected = contains(DaysEnum.WEDNESDAY)
                    btnNotOut4.isSelected = contains(DaysEnum.THURSDAY)
                    btnNotOut5.isSelected = contains(DaysEnum.FRIDAY)
                    btnNotOut6.isSelected = contains(DaysEnum.SATURDAY)
                    btnNotOut7.isSelected = contains(DaysEnum.SUNDAY)
                }
            }
            R.id.llNotIn -> {
                // At most one of ell, ellNotIn and ellNotOut stays open: closing the open not-in
                // section toggles ell, which was collapsed when not-in opened, so it opens again.
                if (ellNotIn.isExpanded) {
                    ell.toggle()
                    ellNotIn.toggle()
                } else {
                    // Opening not-in first collapses ell and the not-out section if they are open.
                    if (ell.isExpanded) {
                        ell.toggle()
                    }
                    ellNotIn.toggle()
                    if (ellNotOut.isExpanded) {
                        ellNotOut.toggle()
                    }
                }
            }
            R.id.llNotOut -> {
                // Mirror of the not-in branch for the not-out section.
                if (ellNotOut.isExpanded) {
                    ell.toggle()
                    ellNotOut.toggle()
                } else {
                    if (ell.isExpanded) {
                        ell.toggle()
                    }
                    if (ellNotIn.isExpanded) {
                        ellNotIn.toggle()
                    }
                    ellNotOut.toggle()
                }
            }
        }
    }

    /**
     * Refresh switchers on screen and recycler view with days with rules
     * which user or group set
     */
    fun refresh() {
        // Reset ui
        tvNotWork.hide()
        // The listener is removed while the switch is set in code, so these changes do not create
        // or delete rules; it is attached again after the loop.
        this.swtIn.setOnCheckedChangeListener(null)
        this.swtIn.isChecked = false
        swtIn.show()
        swtInBlocked.hide()
        // Any zone-in rule checks the switch; one with a null userId replaces it with the blocked
        // switch and shows tvNotWork, and if several match, the last one decides which switch is
        // visible.
        mCurrentRules.forEach {
            if (it.ruleType == RuleTypeEnum.ZONE_IN) {
                this.swtIn.isChecked = true
                if (it.userId == null) {
                    swtIn.hide()
                    swtInBlocked.show()
                    tvNotWork.show()
                } else {
                    swtIn.show()
                    swtInBlocked.hide()
                }
            }
        }
        swtIn.setOnCheckedChangeListener(this)

        swtOut.setOnCheckedChangeListener(null)
        swtOut.isChecked = false
        swtOut.show()
        swtOutBlocked.hide()
        // Same handling for zone-out rules; tvNotWork stays shown if either side turned it on.
        mCurrentRules.forEach {
            if (it.ruleType == RuleTypeEnum.ZONE_OUT) {
                swtOut.isChecked = true
                if (it.userId == null) {
                    swtOut.hide()
                    swtOutBlocked.show()
                    tvNotWork.show()
                } else {
                    swtOut.show()
                    swtOutBlocked.hide()
                }
            }
        }
        swtOut.setOnCheckedChangeListener(this)

        val params = ell.layoutParams as LinearLayout.LayoutParams
        // The base height of ell is 182dp, plus the measured note when it is shown.
        var resDp = 182.dp2px()
        if (tvNotWork.isVisible()) {
            // Measuring with at most the screen width and no height limit gives the wrapped text
            // height; if it measures 60 px, ell gets 182dp in px plus 60.
            val specWidth = View.MeasureSpec.makeMeasureSpec(ScreenUtil.mScreenWidth, View.MeasureSpec.AT_MOST)
            val specHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            tvNotWork.measure(specWidth, specHeight)
            val p = tvNotWork.layoutParams as LinearLayout.LayoutParams
            p.height = tvNotWork.measuredHeight
            tvNotWork.layoutParams = p
            resDp += p.height
        }
        // On the first call mOldHeight is 0, so any nonzero height is applied; later calls only
        // touch the layout when the note appears or disappears.
        if (resDp != mOldHeight) {
            mOldHeight = resDp
            params.height = resDp
            ell.layoutParams = params
            // After a height change the accordion goes back to ell open and both day sections
            // closed.
            if (!ell.isExpanded) {
                ell.toggle()
            }
            if (ellNotIn.isExpanded) {
                ellNotIn.toggle()
            }
            if (ellNotOut.isExpanded) {
                ellNotOut.toggle()
            }
        }

        // Days from saved not-in rules are added without duplicates; days are never removed here,
        // so a day tapped on but not yet saved keeps its place.
        mNotInDays?.apply {
            mCurrentRules.forEach {
                if (it.ruleType == RuleTypeEnum.NOT_IN_ZONE) {
                    val day = it.schedule.days[0]
                    if (!this.contains(day)) {
                        this.add(day)
                    }
                }
            }
            btnNotIn1.isSelected = this.contains(DaysEnum.MONDAY)
            btnNotIn2.isSelected = this.contains(DaysEnum.TUESDAY)
            btnNotIn3.isSelected = this.contains(DaysEnum.WEDNESDAY)
            btnNotIn4.isSelected = this.contains(DaysEnum.THURSDAY)
            btnNotIn5.isSelected = this.contains(DaysEnum.FRIDAY)
            btnNotIn6.isSelected = this.contains(DaysEnum.SATURDAY)
            btnNotIn7.isSelected = this.contains(DaysEnum.SUNDAY)
        }
        // Redraws the not-in list after its days are merged with the rules.
        mNotInAdapter?.refresh(mCurrentRules)

        mNotOutDays?.apply {
            mCurrentRules.forEach {
                if (it.ruleType == RuleTypeEnum.NOT_OUT_OF_ZONE) {
                    val day = it.schedule.days[0]
                    if (!this.contains(day)) {
                        this.add(day)
                    }
                }
            }
            btnNotOut1.isSelected = this.contains(DaysEnum.MONDAY)
            btnNotOut2.isSelected = this.contains(DaysEnum.TUESDAY)
            btnNotOut3.isSelected = this.contains(DaysEnum.WEDNESDAY)
            btnNotOut4.isSelected = this.contains(DaysEnum.THURSDAY)
            btnNotOut5.isSelected = this.contains(DaysEnum.FRIDAY)
            btnNotOut6.isSelected = this.contains(DaysEnum.SATURDAY)
            btnNotOut7.isSelected = this.contains(DaysEnum.SUNDAY)
        }
        // Redraws the not-out list after its days are merged with the rules.
        mNotOutAdapter?.refresh(mCurrentRules)
    }

    /** When fragment view destroyed */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** Returns layout height */
    abstract fun getLayoutHeight(): Int

    /** When "zone in" or "zone out" rule created this method will call */
    abstract fun onCreatingRule(type: RuleTypeEnum, day: DaysEnum?, userId: String?)

    /** When "not in" or "not out" rule created or edited this method will call */
    abstract fun onChangingRule(type: RuleTypeEnum, day: DaysEnum, time: String)

    /** When "zone in" or "zone out" or "not in" or "not out" was remove this method will call */
    abstract fun onDeletingRule(type: RuleTypeEnum, day: DaysEnum?)
}
