/*
 * Collects small static helpers that each run one fixed sequence: arithmetic remapping, string
 * concatenation, StringBuilder appends, logging, null-checked context lookup, layout inflation,
 * view lookup and event posting. The helpers share no state and none calls another, so each one
 * can be edited on its own, but any edit changes the behaviour of every caller at once. Null
 * strings given to the concatenation and append helpers show up as the text "null" in the result
 * instead of failing.
 */
package com.android.tools.r8

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.crashlytics.internal.Logger
import com.google.gson.JsonArray

import java.lang.reflect.Type
import java.util.ArrayList

import kotlin.jvm.internal.Intrinsics

import org.greenrobot.eventbus.EventBus
import org.xmlpull.v1.XmlPullParser

import ru.telvolin.search.data.models.poi.Poi
import ru.telvolin.search.data.models.poi.geopoint.Geopoint
import ru.telvolin.search.data.models.poi.geopoint.geometry.Geometry
import ru.telvolin.search.data.models.poi.geopoint.geometry.GeometryTypeEnum
import ru.telvolin.search.data.models.rule.schedule.DaysEnum
import ru.telvolin.search.data.repositories.BasicCollection
import ru.telvolin.search.data.repositories.OnRepositoryUpdatedEvent

// Call sequences shared by several call sites.
object GeneratedOutlineSupport {
  @JvmStatic
  fun outline0(value: Float, offset: Float, scaleFactor: Float, scaleOffset: Float): Float {
    return (value - offset) * scaleFactor + scaleOffset
  }

  @JvmStatic
  fun outline1(s: String?, length: Int): Int {
    return s.toString().length + length
  }

  @JvmStatic
  fun outline8(capacity: Int, s1: String?, s2: String?): String {
    return StringBuilder(capacity).append(s1).append(s2).toString()
  }

  @JvmStatic
  fun outline9(capacity: Int, s1: String?, s2: String?, s3: String?): String {
    return StringBuilder(capacity).append(s1).append(s2).append(s3).toString()
  }

  @JvmStatic
  fun outline10(capacity: Int, s1: String?, s2: String?, s3: String?, s4: String?): String {
    return StringBuilder(capacity).append(s1).append(s2).append(s3).append(s4).toString()
  }

  @JvmStatic
  fun outline11(view: RecyclerView, builder: StringBuilder): String {
    return builder.append(" $view, adapter:${view.adapter}, layout:${view.layoutManager}, context:${view.context}").toString()
  }

  @JvmStatic
  fun outline12(clazz: Class<*>?, builder: StringBuilder, s1: String?, s2: String?): String {
    return builder.append(clazz!!.simpleName).append(s1).append(clazz.simpleName).append(s2).toString()
  }

  @JvmStatic
  fun outline13(s: String?, c: Char): String {
    return s + c
  }

  @JvmStatic
  fun outline14(s: String?, i: Int): String {
    return s + i
  }

  @JvmStatic
  fun outline15(s: String?, l: Long): String {
    return s + l
  }

  @JvmStatic
  fun outline16(s1: String?, f: Fragment?, s2: String?): String {
    return s1 + f + s2
  }

  @JvmStatic
  fun outline17(s1: String?, s2: Any?): String {
    return s1 + s2
  }

  @JvmStatic
  fun outline18(s1: String?, s2: String?): String {
    return s1 + s2
  }

  @JvmStatic
  fun outline19(s1: String?, s2: String?, s3: String?): String {
    return s1 + s2 + s3
  }

  @JvmStatic
  fun outline2(view: View?, viewMessage: String, contextMessage: String): Context {
    Intrinsics.checkExpressionValueIsNotNull(view, viewMessage)
    val context = view!!.context
    Intrinsics.checkExpressionValueIsNotNull(context, contextMessage)
    return context
  }

  @JvmStatic
  fun outline20(s: String?, t: Type?): String {
    return s + t
  }

  @JvmStatic
  fun outline21(builder: StringBuilder, i: Int, s: String?): String {
    return builder.append(i).append(s).toString()
  }

  @JvmStatic
  fun outline22(builder: StringBuilder, s1: String?, s2: String?): String {
    return builder.append(s1).append(s2).toString()
  }

  @JvmStatic
  fun outline23(builder: StringBuilder, value: Boolean, s: String?): String {
    return builder.append(value).append(s).toString()
  }

  @JvmStatic
  fun outline24(parser: XmlPullParser, builder: StringBuilder, s: String?): String {
    return builder.append(parser.positionDescription).append(s).toString()
  }

  @JvmStatic
  fun outline25(s1: String?): StringBuilder {
    return StringBuilder().append(s1)
  }

  @JvmStatic
  fun outline26(s1: String?, i: Int, s2: String?): StringBuilder {
    return StringBuilder().append(s1).append(i).append(s2)
  }

  @JvmStatic
  fun outline27(s1: String?, i1: Int, s2: String?, i2: Int, s3: String?): StringBuilder {
    return StringBuilder().append(s1).append(i1).append(s2).append(i2).append(s3)
  }

  @JvmStatic
  fun outline28(s1: String?, s2: String?): StringBuilder {
    return StringBuilder().append(s1).append(s2)
  }

  @JvmStatic
  fun outline29(poi: Poi, geopointMessage: String, geometryMessage: String): GeometryTypeEnum? {
    val geopoint: Geopoint? = poi.geopoint
    Intrinsics.checkExpressionValueIsNotNull(geopoint, geopointMessage)
    val geometry: Geometry? = geopoint!!.geometry
    Intrinsics.checkExpressionValueIsNotNull(geometry, geometryMessage)
    return geometry!!.getType()
  }

  @JvmStatic
  fun outline3(packageName: String, className: String, intent: Intent): Intent? {
    return intent.setComponent(ComponentName(packageName, className))
  }

  @JvmStatic
  fun outline30(
    capacity: Int,
    s1: String?,
    s2: String?,
    s3: String?,
    tag: String
  ) {
    Log.w(tag, StringBuilder(capacity).append(s1).append(s2).append(s3).toString())
  }

  @JvmStatic
  fun outline31(aClass: Class<out BasicCollection>, eventBus: EventBus) {
    eventBus.post(OnRepositoryUpdatedEvent(aClass))
  }

  @JvmStatic
  fun outline32(s1: String?, s2: String?, logger: Logger) {
    logger.d(s1 + s2)
  }

  @JvmStatic
  fun outline33(builder: StringBuilder, f: Fragment?, tag: String) {
    Log.d(tag, builder.append(f).toString())
  }

  @JvmStatic
  fun outline34(
    builder: StringBuilder,
    s1: String?,
    c: Char,
    s2: String?
  ) {
    builder.append(s1).append(c).append(s2)
  }

  @JvmStatic
  fun outline35(poi: Poi, builder: StringBuilder, s1: String?, jsonArray: JsonArray, s2: String?) {
    builder.append(poi.poiId).append(s1).append(jsonArray.toString()).append(s2)
  }

  @JvmStatic
  fun outline4(view: View?, viewMessage: String, contextMessage: String, drawableId: Int): Drawable? {
    Intrinsics.checkExpressionValueIsNotNull(view, viewMessage)
    val context = view!!.context
    Intrinsics.checkExpressionValueIsNotNull(context, contextMessage)
    return ContextCompat.getDrawable(context, drawableId)
  }

  @JvmStatic
  fun outline5(group: ViewGroup, id: Int, container: ViewGroup?, attachToRoot: Boolean, viewMessage: String): View {
    val view = LayoutInflater.from(group.context).inflate(id, container, attachToRoot)
    Intrinsics.checkExpressionValueIsNotNull(view, viewMessage)
    return view
  }

  @JvmStatic
  fun outline6(
    view: AppCompatImageView?,
    viewMessage: String,
    visibility: Int,
    fragment: Fragment,
    id: Int
  ): View? {
    Intrinsics.checkExpressionValueIsNotNull(view, viewMessage)
    view!!.visibility = visibility
    return fragment.view?.findViewById(id)
  }

  @JvmStatic
  fun outline7(
    days: ArrayList<DaysEnum>,
    day: DaysEnum,
    view: Button,
    fragment: Fragment,
    id: Int
  ): View? {
    view.isSelected = days.contains(day)
    return fragment.view?.findViewById(id)
  }

}
