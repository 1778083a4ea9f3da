/*
 * Defines three subtype constants; declaration order fixes their ordinals and values() order.
 */
package ru.telvolin.search.data.models.contactinfo

enum class SubtypeEnum {
    ADULT,
    CHILD,
    OWNER
}
