/*
 * Declares an internal class that holds no members or state.
 */
package ru.telvolin.search.data.repositories.geofences

internal class GeoFences
