/*
 * Geometry kinds named like GeoJSON types; only Point and Polygon get coordinate handling.
 */
package ru.telvolin.search.data.models.poi.geopoint.geometry

enum class GeometryTypeEnum {
    Point,
    MultiPoint,
    LineString,
    MultiLineString,
    Polygon,
    MultiPolygon
}
