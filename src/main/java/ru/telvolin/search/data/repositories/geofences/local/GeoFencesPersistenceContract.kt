/*
 * Declares an empty singleton object with no members in this package.
 */
package ru.telvolin.search.data.repositories.geofences.local

object GeoFencesPersistenceContract
