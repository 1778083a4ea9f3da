/*
 * Serializable holder of four optional text attributes: color, city, line and ligature.
 */
package ru.telvolin.search.data.models.poi

import java.io.Serializable

data class Attributes(
    val color: String?,
    val city: String?,
    val line: String?,
    val ligature: String?,
) : Serializable
