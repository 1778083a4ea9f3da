/*
 * Callback contract DaysAdapter uses to report a day switched on, with its matched rule or null,
 * or switched off.
 */
package ru.telvolin.search.presentation.screens.geozones.rules

import ru.telvolin.search.data.models.rule.Rule
import ru.telvolin.search.data.models.rule.schedule.DaysEnum

interface DaysClickListener {

    fun onDayOn(type: DaysAdapter.Type, day: DaysEnum, rule: Rule?)

    fun onDayOff(type: DaysAdapter.Type, day: DaysEnum)
}
