/*
 * Names of the geopoint types, persisted and exported by constant name.
 */
package ru.telvolin.search.data.models.poi.geopoint;

public enum GeopointTypeEnum {
    GeometryCollection,
    Feature,
    FeatureCollection;
}
