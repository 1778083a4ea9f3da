package ru.telvolin.search.presentation.screens.common_components.analytics

import android.view.View
import com.google.gson.JsonParser
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import ru.telvolin.search.R
import ru.telvolin.search.presentation.application.TestSearchApp
import ru.telvolin.search.presentation.application.TestSearchApp.Companion.server
import ru.telvolin.search.presentation.screens.geozones.geozone.GeozoneFragment

/** Analytics and crash reporting; the stand-in SDKs send nothing and only write the device log. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsJobsTest {
    private val me = "79161234567"

    private fun logged(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    /** Map → Contacts tab → the menu tap and the screen go through AnalyticsImpl to logEvent; More → Geozones → a zone → "GeozoneOpen" to both SDKs. */
    @Test
    fun userActionsReachTheAnalyticsSdks() {
        server!!.setSubscriptionPaid(me)
        server!!.pois["poi-home"] = JsonParser.parseString(
            """{"id":"poi-home","owner":"$me","name":"Дом","typeCode":"USER","subTypeCode":"ZONE",
            "geoJSON":{"type":"Feature","geometry":{"type":"Point","coordinates":[37.61,55.75]},"properties":{"radius":300}},"attributes":{}}"""
        ).asJsonObject
        val activity = TestSearchApp.signIn(me)
        activity.navigationBar.selectedItemId = R.id.action_contacts
        TestSearchApp.idle()
        val fa = logged("FA")
        assertTrue(fa.toString(), fa.any { it.startsWith("Logging event: name=vntCross") && it.contains("eventLabel=kontakty") })
        assertTrue(fa.toString(), fa.any { it.startsWith("Logging event: name=scrn") && it.contains("userAuth=1") })
        activity.navigationBar.selectedItemId = R.id.action_more
        TestSearchApp.idle()
        activity.findViewById<View>(R.id.llGeozones).performClick()
        TestSearchApp.idle(2000)
        activity.findViewById<View>(R.id.llPoi).performClick()
        TestSearchApp.idle(2000)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is GeozoneFragment)
        assertTrue(logged("FA").toString(), logged("FA").any { it.startsWith("Logging event: name=GeozoneOpen") && it.contains("geozoneName=Дом") })
        assertTrue(logged("AppMetrica").toString(), logged("AppMetrica").any { it.startsWith("Event received: GeozoneOpen") && it.contains("geozoneId=poi-home") })
    }
}
