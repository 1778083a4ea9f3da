/*
 * Lists the two type codes, USER and SYSTEM.
 */
package ru.telvolin.search.data.models.poi

enum class TypeCodeEnum {
    USER, SYSTEM,
}
