/*
 * Plain geometry data: a type name and a flat list of float coordinates, both nullable.
 */
package ru.telvolin.search.data.models.poi

data class Geometry(
    val type: String?,
    val coordinates: List<Float>?,
)
