/*
 * A distinct MutableList<DaysEnum> type that delegates every operation to the list passed in, so
 * changes reach that list.
 */
package ru.telvolin.search.data.models.rule.schedule

class DaysList(list: MutableList<DaysEnum> = mutableListOf()) : MutableList<DaysEnum> by list
