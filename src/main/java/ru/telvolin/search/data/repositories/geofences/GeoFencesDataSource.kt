/*
 * Declares an internal interface with no methods for implementers to provide.
 */
package ru.telvolin.search.data.repositories.geofences

internal interface GeoFencesDataSource
