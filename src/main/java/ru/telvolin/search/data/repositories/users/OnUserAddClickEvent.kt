/*
 * Carries one integer section value and has no behavior of its own.
 */
package ru.telvolin.search.data.repositories.users

class OnUserAddClickEvent(
    val section: Int
)
