/*
 * Three states for whether a call was shown, including unknown.
 */
package ru.telvolin.search.data.models.calldetail

enum class CallVisibilityEnum {
    NO_INFORMATION,
    DISPLAYED,
    NOT_DISPLAYED
}
