/*
 * Seven weekday constants in calendar order, so ordinal 0 is MONDAY.
 */
package ru.telvolin.search.data.models.rule.schedule

enum class DaysEnum {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY
}
