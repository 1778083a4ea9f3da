/*
 * Declares an empty class with no members or behavior here.
 */
package ru.telvolin.search.data.repositories.geofences.remote

class GeoFencesRemoteDataSource
