/*
 * Stores one geometry as an ActiveAndroid row in the Geometries table, and Gson maps its exposed
 * type and coordinates fields. mType decides the layout of the untyped coordinate list: a Point
 * holds two numbers, longitude then latitude, and a Polygon holds two-element [lon, lat] lists.
 * The builders act only when the type already matches, so setType must come first, and the list
 * must be non-null, because most methods dereference it with !!. getCenter and getPolygonAsString
 * put latitude first, while getPoint and getAsJsonObject keep the stored order.
 */
package ru.telvolin.search.data.models.poi.geopoint.geometry

import android.text.TextUtils
import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlin.math.abs
import kotlin.math.sin

@Table(name = "Geometries")
class Geometry : Model() {
    /**
     * Picks the coordinate layout that every method expects; only Point and Polygon get dedicated
     * handling.
     */
    @Expose
    @SerializedName("type")
    @Column(name = "type")
    private var mType: GeometryTypeEnum? = null

    /**
     * Shared by reference through getCoordinates, setCoordinates and update, so outside edits
     * change this geometry.
     */
    @Expose
    @SerializedName("coordinates")
    @Column(name = "coordinates")
    private var mCoordinates: MutableList<Any?>? = null

    /**
     * Copies the coordinates into new lists, so editing the copy leaves this geometry untouched. A
     * Point copies its first two values, a Polygon rebuilds each vertex as a new pair, and any
     * other type gets an empty list.
     */
    fun copy(): Geometry {
        val geometry = Geometry()
        geometry.mType = mType
        geometry.mCoordinates = ArrayList()
        if (mType == GeometryTypeEnum.Point) {
            if (mCoordinates!!.size > 0) {
                geometry.mCoordinates!!.add(mCoordinates!![0])
                geometry.mCoordinates!!.add(mCoordinates!![1])
            }
        } else if (mType == GeometryTypeEnum.Polygon) {
            for (coordinate in mCoordinates!!) {
                val coord = coordinate as ArrayList<Double>
                val c: MutableList<Any?> = ArrayList()
                c.add(coord[0])
                c.add(coord[1])
                geometry.mCoordinates!!.add(c)
            }
        }
        return geometry
    }

    fun setType(type: GeometryTypeEnum?) {
        mType = type
    }

    /**
     * Takes latitude first but stores longitude first; for any type other than Point the list
     * stays unchanged.
     */
    fun setPoint(lat: Double, lon: Double) {
        if (mType == GeometryTypeEnum.Point) {
            mCoordinates!!.clear()
            mCoordinates!!.add(lon)
            mCoordinates!!.add(lat)
        }
    }

    /**
     * Appends one [lon, lat] vertex without closing the ring; ignored unless the type is Polygon.
     */
    fun addPolygonPoint(lat: Double, lon: Double) {
        if (mType == GeometryTypeEnum.Polygon) {
            val coords: MutableList<Any?> = ArrayList()
            coords.add(lon)
            coords.add(lat)
            mCoordinates!!.add(coords)
        }
    }

    /**
     * Reads a flat array of latitude, longitude pairs and appends the first vertex again, e.g.
     * [55.0, 37.0, 56.0, 38.0] becomes [[37.0, 55.0], [38.0, 56.0], [37.0, 55.0]].
     */
    fun setPoligons(coordinates: DoubleArray) {
        if (mType == GeometryTypeEnum.Polygon) {
            mCoordinates!!.clear()
            var i = 0
            while (i < coordinates.size) {
                val coords: MutableList<Any?> = ArrayList()
                coords.add(coordinates[i + 1])
                coords.add(coordinates[i])
                mCoordinates!!.add(coords)
                i++
                i++
            }

            //замыкаем
            if (coordinates.size > 1) {
                val coords: MutableList<Any?> = ArrayList()
                coords.add(coordinates[1])
                coords.add(coordinates[0])
                mCoordinates!!.add(coords)
            }
        }
    }

    /**
     * Returns the stored order, longitude first, unlike getCenter.
     */
    fun getPoint(): DoubleArray? {
        if (mType == GeometryTypeEnum.Point) {
            return doubleArrayOf(mCoordinates!![0] as Double, mCoordinates!![1] as Double)
        }
        return null
    }

    /**
     * JvmName gives these getters their own JVM names, so they do not clash with getPoint, getType
     * and getPolygonAsString.
     */
    val point: DoubleArray? @JvmName("point") get() = getPoint()
    val type: GeometryTypeEnum? @JvmName("type") get() = mType
    val polygonAsString: String @JvmName("polygonAsString") get() = getPolygonAsString()

    /**
     * Writes latitude first, e.g. stored [[37.0, 55.0]] gives "[[55.0, 37.0]]". One vertex that is
     * not an ArrayList of two Doubles turns the whole result into "[]".
     */
    fun getPolygonAsString(): String {
        if (mType == GeometryTypeEnum.Polygon && mCoordinates!!.size > 0) {
            val result = arrayOfNulls<String>(
                mCoordinates!!
                    .size
            )
            for (j in mCoordinates!!.indices) {
                if (mCoordinates!![j] !is ArrayList<*>) {
                    return ("[]")
                }
                val coordinates = mCoordinates!![j] as ArrayList<*>
                if (coordinates.size != 2) {
                    return ("[]")
                }
                if (coordinates[0] !is Double) {
                    return ("[]")
                }
                if (coordinates[1] !is Double) {
                    return ("[]")
                }
                val current = doubleArrayOf(coordinates[0] as Double, coordinates[1] as Double)
                result[j] = "[" + current[1] + ", " + current[0] + "]"
            }
            return "[" + TextUtils.join(", ", result) + "]"
        }
        return "[]"
    }

    /**
     * Fewer than three entries gives 0, which covers every Point. For a Polygon it sums over each
     * edge, including the wrap from the last vertex to the first, the longitude step in radians
     * times (2 + sin lat1 + sin lat2). It then scales by radius squared over two and takes the
     * absolute value, in square meters. A closing vertex that repeats the first adds a zero-step
     * edge, so closed and open rings give the same area.
     */
    fun getArea(): Long? {
        if (mCoordinates!!.size < 3) {
            return 0
        }
        val RADIUS = 6378137.0 //#  Earth's radius in meters
        var area = 0.0
        if (mType == GeometryTypeEnum.Polygon) {
            for (i in mCoordinates!!.indices) {
                val point1 = mCoordinates!![i] as ArrayList<Double>
                val point2 = mCoordinates!![(i + 1)%mCoordinates!!.size] as ArrayList<Double>
                area += (point2[0] - point1[0]) * Math.PI / 180 * (2 + sin(point1[1] * Math.PI / 180) + sin(point2[1] * Math.PI / 180))
            }
            area = area * RADIUS * RADIUS / 2.0
            area = abs(area)
        }
        return area.toLong()
    }

    fun getType(): GeometryTypeEnum? {
        return mType
    }

    /**
     * Returns the live list, not a copy.
     */
    fun getCoordinates(): List<Any?>? {
        return mCoordinates
    }

    fun setCoordinates(coords: MutableList<Any?>?) {
        mCoordinates = coords
    }

    /**
     * Each element is compared only with the first element still left in the other list, so order
     * matters: [[1.0, 2.0], [3.0, 4.0]] against [[3.0, 4.0], [1.0, 2.0]] fails on the first
     * element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val geometry = other as Geometry
        if (mType != geometry.mType) return false
        var result = true
        if (mCoordinates == null) result = geometry.mCoordinates == null else if (geometry.mCoordinates == null || mCoordinates!!.size != geometry.mCoordinates!!.size) result =
            false else {
            val geometryCoordinates = ArrayList(geometry.mCoordinates!!)
            for (current in mCoordinates!!) {
                var found = false
                for (currenOther in geometryCoordinates.take(1)) {
                    if (current == currenOther) {
                        found = true
                        geometryCoordinates.remove(currenOther)
                        break
                    }
                }
                if (!found) {
                    result = false
                    break
                }
            }
        }
        return result
    }

    /**
     * A null type throws at mType!!, and types other than Point and Polygon produce an empty
     * coordinates array.
     */
    fun getAsJsonObject(): JsonObject {
        val geometry = JsonObject()
        geometry.addProperty("type", mType!!.name)
        val coordinates = JsonArray()
        if (mType == GeometryTypeEnum.Point) {
            coordinates.add(mCoordinates!![0] as Double)
            coordinates.add(mCoordinates!![1] as Double)
        } else if (mType == GeometryTypeEnum.Polygon) {
            for (point in mCoordinates!!) {
                val p = point as ArrayList<Double>
                val pointArray = JsonArray()
                pointArray.add(p[0] as Number?)
                pointArray.add(p[1] as Number?)
                coordinates.add(pointArray)
            }
        }
        geometry.add("coordinates", coordinates)
        return geometry
    }

    /**
     * A Point needs exactly two Doubles, and a Polygon needs at least one vertex, each an
     * ArrayList of two Doubles. Any other type, null included, counts as non-empty.
     */
    fun isEmpty(): Boolean {
        if (mType == GeometryTypeEnum.Point) {
            return mCoordinates!!.size != 2 || mCoordinates!![0] !is Double || mCoordinates!![1] !is Double
        }
        if (mType == GeometryTypeEnum.Polygon) {
            if (mCoordinates!!.size == 0) return true
            for (current in mCoordinates!!) {
                if (current !is ArrayList<*>) return true
                val tmp = current
                if (tmp.size != 2) return true
                if (tmp[0] !is Double) return true
                if (tmp[1] !is Double) return true
            }
        }
        return false
    }

    /**
     * Keeps the type, so the builders can refill the list.
     */
    fun clear() {
        mCoordinates!!.clear()
    }

    /**
     * Both branches return latitude first. For a Polygon it averages the vertices, stops at the
     * first malformed entry and skips a last vertex that equals the first, e.g. [[10.0, 50.0],
     * [14.0, 52.0], [10.0, 50.0]] gives [51.0, 12.0].
     */
    fun getCenter(): DoubleArray? {
        if (mType == GeometryTypeEnum.Point) return doubleArrayOf(
            (mCoordinates!![1] as Double),
            (mCoordinates!![0] as Double)
        )
        if (mType == GeometryTypeEnum.Polygon) {
            var sumLat = 0.0
            var sumLong = 0.0
            var count = 0
            for (i in mCoordinates!!.indices) {
                if (mCoordinates!![i] !is ArrayList<*>) break
                val currentPoint = mCoordinates!![i] as ArrayList<*>
                // Without the i > 0 check, a one-vertex list would match itself and be skipped.
                if (i > 0 && i == mCoordinates!!.size - 1 && currentPoint == mCoordinates!![0]) break
                if (currentPoint.size == 2 && currentPoint[0] is Double && currentPoint[1] is Double) {
                    sumLat += (currentPoint[1]) as Double
                    sumLong += (currentPoint[0]) as Double
                    count++
                } else break
            }
            return if (count > 0) {
                doubleArrayOf(sumLat/count, sumLong/count)
            } else null
        }
        return null
    }

    /**
     * != compares contents. When they differ, this geometry takes the other's list object, which
     * both then share, and a null list there is first replaced on the other geometry too. It saves
     * only on a change and reports whether one happened.
     */
    fun update(other: Geometry): Boolean {
        var result = false
        if (mType != other.mType) {
            result = true
            mType = other.mType
        }
        if (mCoordinates != other.mCoordinates) {
            result = true
            if (other.mCoordinates == null) other.mCoordinates = ArrayList()
            mCoordinates = other.mCoordinates
        }
        if (result) save()
        return result
    }

    /**
     * Only saves this row; deleteCascade likewise only deletes it.
     */
    fun saveCascade() {
        save()
    }

    fun deleteCascade() {
        delete()
    }

    companion object {
        private const val EARTH_RADIUS = 6378137.0
    }
}
