/*
 * Lists the four rule types, each a zone entry or exit condition.
 */
package ru.telvolin.search.data.models.rule

enum class RuleTypeEnum {
    ZONE_IN,
    ZONE_OUT,
    NOT_IN_ZONE,
    NOT_OUT_OF_ZONE,
}
