/*
 * When a dialog is cancelled after a day was switched on, asks GeozoneRulesFragment to undo that
 * for the Type.
 */
package ru.telvolin.search.presentation.screens.geozones.rules

import ru.telvolin.search.data.models.rule.Rule
import ru.telvolin.search.data.models.rule.schedule.DaysEnum
import ru.telvolin.search.presentation.dialogs.BasicDialogFragment

class DayOnDialogCancelListener(
    val fragment: GeozoneRulesFragment,
    val type: DaysAdapter.Type,
    day: DaysEnum,
    rule: Rule?
) : BasicDialogFragment.OnDialogCancelListener {

    override fun onCancel(fragment: BasicDialogFragment) {
        // The qualified this.fragment is needed because the parameter is also named fragment.
        this.fragment.cancelAfterDayOn(type)
    }
}
