/*
 * Passes the result of a TimeDialog opened for one day back to GeozoneRulesFragment. On select, it
 * maps the adapter Type to the matching RuleTypeEnum and passes the chosen time. It creates a rule
 * when none was given and changes the rule otherwise. On cancel, it asks the fragment to undo the
 * day-on state for that Type.
 */
package ru.telvolin.search.presentation.screens.geozones.rules

import ru.telvolin.search.data.models.rule.Rule
import ru.telvolin.search.data.models.rule.RuleTypeEnum
import ru.telvolin.search.data.models.rule.schedule.DaysEnum
import ru.telvolin.search.presentation.dialogs.TimeDialog

class DayOnTimeDialogListener(
    val fragment: GeozoneRulesFragment,
    val type: DaysAdapter.Type,
    val day: DaysEnum,
    val rule: Rule?
) : TimeDialog.OnDialogSelectClickListener {

    override fun onSelectClick(dialog: TimeDialog) {
        val time = dialog.getTime()

        if (rule == null) {
            when (type) {
                DaysAdapter.Type.ZONE_NOT_IN -> fragment.onCreatingRule(RuleTypeEnum.NOT_IN_ZONE, day, time)
                DaysAdapter.Type.ZONE_NOT_OUT -> fragment.onCreatingRule(RuleTypeEnum.NOT_OUT_OF_ZONE, day, time)
            }
        } else {
            when (type) {
                DaysAdapter.Type.ZONE_NOT_IN -> fragment.onChangingRule(RuleTypeEnum.NOT_IN_ZONE, day, time)
                DaysAdapter.Type.ZONE_NOT_OUT -> fragment.onChangingRule(RuleTypeEnum.NOT_OUT_OF_ZONE, day, time)
            }
        }
    }

    override fun onCancelClick(dialog: TimeDialog) {
        fragment.cancelAfterDayOn(type)
    }
}
