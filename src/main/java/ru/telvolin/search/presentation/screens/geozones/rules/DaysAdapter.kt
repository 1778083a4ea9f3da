/*
 * Shows one row per weekday for a single kind of geozone rule, each row having a switch and a time
 * label. refresh sorts the days and stores the rules, and each bind finds the rule that belongs to
 * the row's day and shows it in the switch and the time. Switching a row on or off, or tapping its
 * time, is reported through DaysClickListener with the adapter's Type, the day and the matched
 * rule, which may be null. The listener then decides whether to create or change a rule.
 */
package ru.telvolin.search.presentation.screens.geozones.rules

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import ru.telvolin.search.R
import ru.telvolin.search.data.models.rule.Rule
import ru.telvolin.search.data.models.rule.RuleTypeEnum
import ru.telvolin.search.data.models.rule.schedule.DaysEnum
import ru.telvolin.search.presentation.utils.ColorUtil

class DaysAdapter(
    private val mListener: DaysClickListener,
    private val mContext: Context?,
    private val mDays: ArrayList<DaysEnum>,
    private val mType: Type,
    rules: ArrayList<Rule>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set by refresh, which init calls, so it is assigned before any bind.
     */
    private lateinit var mRules: ArrayList<Rule>

    init {
        refresh(rules)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holderView = LayoutInflater.from(parent.context).inflate(R.layout.item_geozone_user_day, parent, false)

        return ViewHolder(holderView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        viewHolder.mDay = mDays[position]
        // Holders are recycled, so the rule from a previously bound day must be cleared before the
        // lookup.
        viewHolder.mRule = null

        // The days string array is indexed by enum ordinal, so its order must match DaysEnum's
        // declaration order.
        viewHolder.tvDay.text = mContext!!.resources.getStringArray(R.array.days)[viewHolder.mDay!!.ordinal]

        // acceptable rules
        for (rule in mRules) {
            // Only the first scheduled day of a rule is compared, and the rule type must match
            // this adapter's Type; the first match wins.
            if (rule.ruleType == RuleTypeEnum.NOT_IN_ZONE || rule.ruleType == RuleTypeEnum.NOT_OUT_OF_ZONE) {
                if (rule.schedule.days[0] == viewHolder.mDay) {
                    if (mType == Type.ZONE_NOT_IN && rule.ruleType == RuleTypeEnum.NOT_IN_ZONE) {
                        viewHolder.mRule = rule
                        break
                    } else if (mType == Type.ZONE_NOT_OUT && rule.ruleType == RuleTypeEnum.NOT_OUT_OF_ZONE) {
                        viewHolder.mRule = rule
                        break
                    }
                }
            }
        }

        // Detached so that setting isChecked during bind does not fire onDayOn or onDayOff for a
        // recycled row; it is reattached afterwards.
        viewHolder.swt.setOnCheckedChangeListener(null)
        if (viewHolder.mRule == null) {
            viewHolder.tvTime.setText(R.string.geozone_rules_time)
            viewHolder.tvTime.setTextColor(ColorUtil.getColor(R.color.colorTextInactive))
            viewHolder.swt.isChecked = false
        } else {
            // Shows only the first five characters of the first interval's start.
            viewHolder.tvTime.text = viewHolder.mRule!!.schedule.intervals[0].start.substring(0, 5)
            viewHolder.tvTime.setTextColor(ColorUtil.getColor(R.color.colorTextMain))
            viewHolder.swt.isChecked = true
        }
        viewHolder.swt.setOnCheckedChangeListener(viewHolder)
    }

    override fun getItemCount(): Int {
        return mDays.size
    }

    internal fun refresh(rules: ArrayList<Rule>) {
        // Sorts the caller's list in place by enum declaration order, which sets the row order.
        mDays.sort()
        mRules = rules
        notifyDataSetChanged()
    }

    enum class Type {
        ZONE_NOT_IN,
        ZONE_NOT_OUT
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), CompoundButton.OnCheckedChangeListener {

        var mDay: DaysEnum? = null
        var mRule: Rule? = null

        val tvDay: TextView = itemView.findViewById(R.id.tvDay)
        val tvTime: TextView
        val swt: SwitchCompat

        /**
         * Switching off resets the label to inactive right away. Switching on leaves the label as
         * it is and defers to the listener.
         */
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            if (isChecked) {
                mListener.onDayOn(mType, mDay!!, mRule)
            } else {
                tvTime.setText(R.string.geozone_rules_time)
                tvTime.setTextColor(ColorUtil.getColor(R.color.colorTextInactive))

                mListener.onDayOff(mType, mDay!!)
            }
        }

        init {
            val type = itemView.findViewById<TextView>(R.id.tvType)

            // mType is fixed for the adapter, so every row gets the same rule-kind caption.
            when (mType) {
                Type.ZONE_NOT_IN -> type.setText(R.string.geozone_rules_if_not_in)
                Type.ZONE_NOT_OUT -> type.setText(R.string.geozone_rules_if_not_out)
            }

            tvTime = itemView.findViewById(R.id.tvTime)
            swt = itemView.findViewById(R.id.swt)

            // Tapping the time sends the same event as switching on, including the current rule,
            // so an existing time can be edited.
            tvTime.setOnClickListener {
                mListener.onDayOn(mType, mDay!!, mRule)
            }
        }
    }
}
