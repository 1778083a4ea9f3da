/*
 * Lists the three subtype codes: ZONE, METRO and ADDRESS.
 */
package ru.telvolin.search.data.models.poi

enum class SubTypeCodeEnum {
    ZONE, METRO, ADDRESS,
}
