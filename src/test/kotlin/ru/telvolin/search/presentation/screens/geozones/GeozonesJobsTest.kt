package ru.telvolin.search.presentation.screens.geozones

import com.google.gson.JsonParser
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.telvolin.search.R
import ru.telvolin.search.presentation.application.TestSearchApp
import ru.telvolin.search.presentation.application.TestSearchApp.Companion.server
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import ru.telvolin.search.presentation.MainActivity
import ru.telvolin.search.presentation.screens.geozones.geozone.GeozoneFragment
import ru.telvolin.search.presentation.screens.geozones.map.create.GeozoneMapCreateFragment
import ru.telvolin.search.presentation.screens.geozones.rules.edit.GeozoneRulesEditFragment
import stubs.server.str

/** Geozones. */
@RunWith(RobolectricTestRunner::class)
class GeozonesJobsTest {
    private val me = "79161234567"

    private fun addZone(name: String) {
        server!!.pois["poi-$name"] = JsonParser.parseString(
            """{"id":"poi-$name","owner":"$me","name":"$name","typeCode":"USER","subTypeCode":"ZONE",
            "geoJSON":{"type":"Feature","geometry":{"type":"Point","coordinates":[37.61,55.75]},"properties":{"radius":300}},"attributes":{}}"""
        ).asJsonObject
    }

    /** Signs in with the zones already on the server and opens More → Geozones. */
    private fun openGeozones(): MainActivity {
        server!!.setSubscriptionPaid(me)
        val activity = TestSearchApp.signIn(me)
        activity.navigationBar.selectedItemId = R.id.action_more
        TestSearchApp.idle()
        activity.findViewById<View>(R.id.llGeozones).performClick()
        TestSearchApp.idle(2000)
        return activity
    }

    /** Geozones "+" → long press on the map puts a circle → next → name "Школа". */
    private fun nameNewZone(): MainActivity {
        val activity = openGeozones()
        activity.findViewById<View>(R.id.addGeozone).performClick()
        TestSearchApp.idle(2000)
        val map = TestSearchApp.top(activity) as GeozoneMapCreateFragment
        map.onMapReady()
        TestSearchApp.idle()
        map.onMapLongClick(55.75, 37.61)
        TestSearchApp.idle()
        map.requireView().findViewById<View>(R.id.iv1).performClick()
        shadowOf(activity).clickMenuItem(R.id.miNext)
        TestSearchApp.idle(2000)
        activity.findViewById<View>(R.id.geozoneName).findViewById<EditText>(R.id.etName).setText("Школа")
        return activity
    }

    /**
     * New zone (above) → "choose contacts" → all → next →
     * rules: "enters" → done → save sends the zone with Мама's rule to the server and shows the new zone as created.
     */
    @Test
    fun createGeozone() {
        val mom = server!!.addContact(me, "79160000001", "Мама", 55.75, 37.61)
        val activity = nameNewZone()
        activity.findViewById<View>(R.id.llCustom).performClick()
        TestSearchApp.idle()
        shadowOf(activity).clickMenuItem(R.id.miNext)
        TestSearchApp.idle(2000)
        activity.findViewById<View>(R.id.tvSelect).performClick()
        shadowOf(activity).clickMenuItem(R.id.miNext)
        TestSearchApp.idle(2000)
        activity.findViewById<View>(R.id.swtIn).performClick()
        TestSearchApp.idle()
        shadowOf(activity).clickMenuItem(R.id.miCreate)
        TestSearchApp.idle(2000)
        shadowOf(activity).clickMenuItem(R.id.miCreate)
        TestSearchApp.idle(3000)
        val zone = server!!.pois.values.singleOrNull { it.get("name")?.asString == "Школа" }
        assertTrue(TestSearchApp.screen(activity), zone != null)
        val rules = server!!.rules.values.filter { it.get("geofenceId")?.asString == zone!!.get("id").asString }
        assertEquals(TestSearchApp.screen(activity), listOf(mom to "ZONE_IN"), rules.map { it.get("contactId")?.asString to it.get("ruleType")?.asString })
        val screen = TestSearchApp.screen(activity)
        assertTrue(screen, TestSearchApp.top(activity) is GeozoneFragment && screen.contains("Готово") && screen.contains("Мама"))
    }

    /** The new zone's "notify everyone" (the default) → create stores one enter and one leave rule for everyone and opens the zone. */
    @Test
    fun createGeozoneForEveryone() {
        server!!.addContact(me, "79160000001", "Мама", 55.75, 37.61)
        val activity = nameNewZone()
        shadowOf(activity).clickMenuItem(R.id.miCreate)
        TestSearchApp.idle(3000)
        val zone = server!!.pois.values.singleOrNull { it.get("name")?.asString == "Школа" }
        val rules = server!!.rules.values.filter { it.get("geofenceId")?.asString == zone?.get("id")?.asString }
        assertEquals(TestSearchApp.screen(activity), listOf(null to "ZONE_IN", null to "ZONE_OUT"), rules.map { it.str("contactId") to it.str("ruleType") }.sortedBy { it.second })
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is GeozoneFragment)
    }

    /**
     * Geozone → tap Мама → her rules: a tap on the "leaves" row turns it on, and "not in the zone" on Monday at a time, are kept as her rules on the server.
     */
    @Test
    fun contactRulesEdit() {
        addZone("Дом")
        val mom = server!!.addContact(me, "79160000001", "Мама", 55.75, 37.61)
        server!!.rules["rule-in"] = JsonParser.parseString(
            """{"id":"rule-in","owner":"$me","ruleType":"ZONE_IN","geofenceId":"poi-Дом","contactId":"$mom","suspended":false}"""
        ).asJsonObject
        val activity = openGeozones()
        activity.findViewById<View>(R.id.llPoi).performClick()
        TestSearchApp.idle(2000)
        TestSearchApp.top(activity)!!.requireView().findViewById<View>(R.id.llUser).performClick()
        TestSearchApp.idle(2000)
        val editor = TestSearchApp.top(activity) as GeozoneRulesEditFragment
        editor.requireView().findViewById<View>(R.id.llOut).performClick()
        TestSearchApp.idle(2000)
        editor.requireView().findViewById<View>(R.id.llNotIn).performClick()
        editor.requireView().findViewById<View>(R.id.btnNotIn1).performClick()
        TestSearchApp.idle()
        editor.requireView().findViewById<RecyclerView>(R.id.rvNoIn).findViewById<CompoundButton>(R.id.swt).isChecked = true
        TestSearchApp.idle()
        editor.childFragmentManager.fragments.last().requireView().findViewById<View>(R.id.btnOk).performClick()
        TestSearchApp.idle(2000)
        val kinds = server!!.rules.values.filter { it.get("contactId")?.asString == mom && it.get("geofenceId")?.asString == "poi-Дом" }
            .map { it.get("ruleType")?.asString + (it.getAsJsonObject("schedule")?.get("days")?.toString() ?: "") }
        assertTrue(TestSearchApp.screen(activity) + kinds, kinds.containsAll(listOf("ZONE_IN", "ZONE_OUT")) && kinds.any { it.startsWith("NOT_IN_ZONE") && it.contains("MONDAY") })
    }

    /** More → Geozones lists the zones; swipe → remove → confirm deletes it on the server. */
    @Test
    fun geozonesListAndDelete() {
        addZone("Дом")
        val activity = openGeozones()
        val screen = TestSearchApp.screen(activity)
        assertTrue(screen, TestSearchApp.top(activity) is GeozonesFragment && screen.contains("Дом"))
        activity.findViewById<View>(R.id.tvPoiRemove).performClick()
        TestSearchApp.idle()
        val dialog = TestSearchApp.top(activity)!!.childFragmentManager.fragments.last()
        dialog.requireView().findViewById<View>(R.id.btnDialogRight).performClick()
        TestSearchApp.idle(2000)
        assertTrue(TestSearchApp.screen(activity), server!!.pois.isEmpty())
    }

    /** Geozones → tap a zone opens its details; "notify everyone" creates enter and leave rules for it. */
    @Test
    fun geozoneNotifyEveryone() {
        addZone("Дом")
        val activity = openGeozones()
        activity.findViewById<View>(R.id.llPoi).performClick()
        TestSearchApp.idle(2000)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is GeozoneFragment)
        activity.findViewById<View>(R.id.layNotifyAll).performClick()
        TestSearchApp.idle(2000)
        val types = server!!.rules.values.filter { it.get("geofenceId")?.asString == "poi-Дом" }.map { it.get("type")?.asString }
        assertTrue(TestSearchApp.screen(activity) + types, types.size == 2)
    }

    /** Geozones → "change" → new name → save renames the zone on the server; "change" → delete → confirm removes it. */
    @Test
    fun renameAndDeleteGeozone() {
        addZone("Дом")
        val activity = openGeozones()
        activity.findViewById<View>(R.id.tvPoiChange).performClick()
        TestSearchApp.idle(2000)
        activity.findViewById<View>(R.id.geozoneName).findViewById<EditText>(R.id.etName).setText("Работа")
        shadowOf(activity).clickMenuItem(R.id.miCreate)
        TestSearchApp.idle(2000)
        assertEquals(TestSearchApp.screen(activity), "Работа", server!!.pois["poi-Дом"]!!.get("name").asString)
        activity.findViewById<View>(R.id.tvPoiChange).performClick()
        TestSearchApp.idle(2000)
        activity.findViewById<View>(R.id.llDelete).performClick()
        TestSearchApp.idle()
        TestSearchApp.top(activity)!!.childFragmentManager.fragments.last().requireView().findViewById<View>(R.id.btnDialogRight).performClick()
        TestSearchApp.idle(2000)
        val screen = TestSearchApp.screen(activity)
        assertTrue(screen, server!!.pois.isEmpty() && TestSearchApp.top(activity) is GeozonesFragment && !screen.contains("Работа"))
    }
}
