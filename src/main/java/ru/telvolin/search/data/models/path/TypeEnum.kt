/*
 * Lists the two kinds of path segment: standing and moving.
 */
package ru.telvolin.search.data.models.path

enum class TypeEnum {
    STANDING, // стояние
    MOVING, // перемещение
}
