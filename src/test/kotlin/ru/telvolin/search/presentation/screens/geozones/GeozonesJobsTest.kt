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
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import ru.telvolin.search.presentation.screens.geozones.geozone.GeozoneFragment

/** Issue 16: geozones. */
@RunWith(RobolectricTestRunner::class)
class GeozonesJobsTest {
    private val me = "79161234567"

    private fun addZone(name: String) {
        server!!.pois["poi-$name"] = JsonParser.parseString(
            """{"id":"poi-$name","owner":"$me","name":"$name","typeCode":"USER","subTypeCode":"ZONE",
            "geoJSON":{"type":"Feature","geometry":{"type":"Point","coordinates":[37.61,55.75]},"properties":{"radius":300}},"attributes":{}}"""
        ).asJsonObject
    }

    /** J38: More → Geozones lists the zones; swipe → remove → confirm deletes it on the server. */
    @Test
    fun geozonesListAndDelete() {
        server!!.setSubscriptionPaid(me)
        addZone("Дом")
        val activity = TestSearchApp.signIn(me)
        activity.navigationBar.selectedItemId = R.id.action_more
        TestSearchApp.idle()
        activity.findViewById<View>(R.id.llGeozones).performClick()
        TestSearchApp.idle(2000)
        val screen = TestSearchApp.screen(activity)
        assertTrue(screen, TestSearchApp.top(activity) is GeozonesFragment && screen.contains("Дом"))
        activity.findViewById<View>(R.id.tvPoiRemove).performClick()
        TestSearchApp.idle()
        val dialog = TestSearchApp.top(activity)!!.childFragmentManager.fragments.last()
        dialog.requireView().findViewById<View>(R.id.btnDialogRight).performClick()
        TestSearchApp.idle(2000)
        assertTrue(TestSearchApp.screen(activity), server!!.pois.isEmpty())
    }

    /** J40: Geozones → tap a zone opens its details; "notify everyone" creates enter and leave rules for it. */
    @Test
    fun geozoneNotifyEveryone() {
        server!!.setSubscriptionPaid(me)
        addZone("Дом")
        val activity = TestSearchApp.signIn(me)
        activity.navigationBar.selectedItemId = R.id.action_more
        TestSearchApp.idle()
        activity.findViewById<View>(R.id.llGeozones).performClick()
        TestSearchApp.idle(2000)
        activity.findViewById<View>(R.id.llPoi).performClick()
        TestSearchApp.idle(2000)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is GeozoneFragment)
        activity.findViewById<View>(R.id.layNotifyAll).performClick()
        TestSearchApp.idle(2000)
        val types = server!!.rules.values.filter { it.get("geofenceId")?.asString == "poi-Дом" }.map { it.get("type")?.asString }
        assertTrue(TestSearchApp.screen(activity) + types, types.size == 2)
    }

    /** J41: Geozones → "change" → new name → save renames the zone on the server. */
    @Test
    fun renameGeozone() {
        server!!.setSubscriptionPaid(me)
        addZone("Дом")
        val activity = TestSearchApp.signIn(me)
        activity.navigationBar.selectedItemId = R.id.action_more
        TestSearchApp.idle()
        activity.findViewById<View>(R.id.llGeozones).performClick()
        TestSearchApp.idle(2000)
        activity.findViewById<View>(R.id.tvPoiChange).performClick()
        TestSearchApp.idle(2000)
        activity.findViewById<View>(R.id.geozoneName).findViewById<EditText>(R.id.etName).setText("Работа")
        shadowOf(activity).clickMenuItem(R.id.miCreate)
        TestSearchApp.idle(2000)
        assertEquals(TestSearchApp.screen(activity), "Работа", server!!.pois["poi-Дом"]!!.get("name").asString)
    }
}
