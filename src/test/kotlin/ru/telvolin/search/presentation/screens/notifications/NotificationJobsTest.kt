package ru.telvolin.search.presentation.screens.notifications

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.telvolin.search.R
import ru.telvolin.search.presentation.application.TestSearchApp
import ru.telvolin.search.presentation.application.TestSearchApp.Companion.idle
import ru.telvolin.search.presentation.application.TestSearchApp.Companion.server
import stubs.server.Notice
import java.time.Instant

/** Notifications feed and alert settings. */
@RunWith(RobolectricTestRunner::class)
class NotificationJobsTest {
    private val me = "79161234567"

    private fun addSchool() {
        server!!.pois["poi-1"] = JsonParser.parseString(
            """{"id":"poi-1","owner":"$me","name":"Школа","typeCode":"USER","subTypeCode":"ZONE","attributes":{},
               "geoJSON":{"type":"Feature","geometry":{"type":"Point","coordinates":[37.61,55.75]},"properties":{"radius":300}}}"""
        ).asJsonObject
    }

    @Test
    fun geozoneSettingsFromCard() {
        server!!.setSubscriptionPaid(me)
        val mom = server!!.addContact(me, "79160000001", "Мама", 55.75, 37.61)
        addSchool()
        val activity = TestSearchApp.signIn(me)
        val map = TestSearchApp.top(activity) as ru.telvolin.search.presentation.screens.main.MainFragment
        map.onMapReady()
        idle(1000)
        map.onMapPointClick(mom)
        idle(1500)
        activity.findViewById<View>(R.id.layNotificationsSetup).performClick()
        idle(2000)
        val top = TestSearchApp.top(activity)
        assertTrue(TestSearchApp.screen(activity), top is ru.telvolin.search.presentation.screens.notifications.settings.NotificationsSettingsFragment)
        assertEquals("Мама", activity.findViewById<android.widget.TextView>(R.id.tvUserName).text.toString())
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.screen(activity).contains("Школа"))
    }

    @Test
    fun feedMarksSeenAsRead() {
        server!!.setSubscriptionPaid(me)
        val mom = server!!.addContact(me, "79160000001", "Мама", 55.75, 37.61)
        addSchool()
        server!!.notices["n-1"] = Notice("n-1", me, mom, "poi-1", "ZONE_IN", Instant.now().minusSeconds(600), 55.75, 37.61)
        val activity = TestSearchApp.signIn(me)
        activity.findViewById<View>(R.id.fabNotificationsMain).performClick()
        idle(3000)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is NotificationsFragment)
        val rv = activity.findViewById<RecyclerView>(R.id.rvNotifications)
        assertTrue(TestSearchApp.screen(activity), rv.adapter!!.itemCount >= 1)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.screen(activity).contains("Мама"))
        rv.scrollBy(0, 10)
        idle(1500)
        assertEquals("RECEIVED", server!!.notices["n-1"]!!.status)
    }

    @Test
    fun alertsBySms() {
        server!!.setSubscriptionPaid(me)
        val activity = TestSearchApp.signIn(me)
        activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bnv).selectedItemId = R.id.action_more
        idle(1000)
        activity.findViewById<View>(R.id.llSettings).performClick()
        idle(1000)
        activity.findViewById<View>(R.id.llAlerts).performClick()
        idle(1000)
        activity.findViewById<View>(R.id.llSMS).performClick()
        idle(2000)
        assertEquals("SMS", server!!.accounts[me]!!.transport)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ivSms).visibility)
    }
}
