package ru.telvolin.search.presentation.screens.main

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.telvolin.search.R
import ru.telvolin.search.presentation.MainActivity
import ru.telvolin.search.presentation.application.TestSearchApp
import ru.telvolin.search.presentation.dialogs.RatingDialog
import ru.telvolin.search.presentation.screens.support.sendmessage.SendMessageFragment
import ru.telvolin.search.presentation.application.TestSearchApp.Companion.idle
import ru.telvolin.search.presentation.application.TestSearchApp.Companion.server
import ru.telvolin.search.presentation.screens.core.MapSettingsDialogFragment as MapSettingsDialogFragmentAlias

/** The live map, the contact card and its actions. */
@RunWith(RobolectricTestRunner::class)
class MapJobsTest {
    private val me = "79161234567"
    private val js = mutableListOf<String>()

    /** Signs in with one contact "Мама"; the page reports ready and runs the app's JS calls one by one. */
    private fun openMap(type: String = "PERSON", subscribedDaysAgo: Long = 0): Pair<MainActivity, MainFragment> {
        server!!.setSubscriptionPaid(me)
        server!!.subscriptions.values.forEach { it.start = it.start.minusSeconds(subscribedDaysAgo * 86400) }
        momId = server!!.addContact(me, "79160000001", "Мама", 55.75, 37.61)
        if (type != "PERSON") server!!.contacts[momId]!!.apply {
            contactType = type; imei = "350000000000001"; deviceId = "device-1"; lighter = "off"
            server!!.addLocation(imei, 55.75, 37.61)
        }
        if (type == "CHILD") server!!.contacts[momId]!!.subtype = "CHILD"
        val activity = TestSearchApp.signIn(me)
        val map = TestSearchApp.top(activity) as MainFragment
        map.onMapReady()
        pump(map)
        return activity to map
    }

    private lateinit var momId: String

    /** Plays the page: each loaded command is done, then the next one comes. */
    private fun pump(map: MainFragment) {
        val web = map.requireView().findViewById<WebView>(R.id.map)
        repeat(30) {
            idle(100)
            shadowOf(web).lastLoadedUrl?.let { if (js.lastOrNull() != it) js += it }
            map.onCommandDone()
        }
    }

    private fun card(activity: MainActivity, map: MainFragment) {
        map.onMapPointClick(momId)
        pump(map)
        idle(1000)
    }

    /** Each shown contact gets its marker under its id, a tap on it opens its card; a pending or "show on map" off one gets none. */
    @Test
    fun mapDrawsContacts() {
        val dad = server!!.addContact(me, "79160000002", "Папа", 55.80, 37.70)
        val off = server!!.addContact(me, "79160000003", "Брат", 55.70, 37.50).also { server!!.contacts[it]!!.showOnMap = false }
        val pending = server!!.addContact(me, "79160000004", "Сестра", 55.72, 37.55).also { server!!.contacts[it]!!.status = "SENT_FOR_APPROVAL" }
        val (activity, map) = openMap()
        val page = shadowOf(map.requireView().findViewById<WebView>(R.id.map)).lastLoadDataWithBaseURL.data
        assertTrue(page, !page.contains("src=") && !page.contains("MAP_") && page.contains("function hitMarker"))
        val markers = js.filter { it.startsWith("javascript:createMarker(") }.joinToString("\n")
        assertTrue(markers, markers.contains("createMarker('$momId', 55.75, 37.61, 'Мама')") && markers.contains("createMarker('$dad', 55.8, 37.7, 'Папа')"))
        assertTrue(markers, !markers.contains(off) && !markers.contains(pending))
        map.onMapPointClick(dad)
        pump(map)
        assertEquals("Папа", activity.findViewById<TextView>(R.id.tvName).text.toString())
    }

    /** The card's route from my last position reaches the page as the server built it. */
    @Test
    fun routeFromServer() {
        val (activity, map) = openMap()
        card(activity, map)
        map.presenter.localData.lastLocation = android.location.Location("gps").apply { latitude = 55.70; longitude = 37.50 }
        map.presenter.buildRoute()
        pump(map)
        assertTrue(js.joinToString("\n"), js.any { it.startsWith("javascript:buildRoute(true, [[") })
    }

    @Test
    fun contactCard() {
        val (activity, map) = openMap()
        card(activity, map)
        assertEquals("Мама", activity.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals(momId, map.presenter.selectedUser?.id)
        assertTrue(!activity.findViewById<View>(R.id.addBalance).isShown && !activity.findViewById<View>(R.id.tvBalanceText).isShown)
    }

    @Test
    fun whereNow() {
        val (activity, map) = openMap()
        card(activity, map)
        server!!.addLocation("79160000001", 55.80, 37.70)
        activity.findViewById<View>(R.id.ivRefresh).performClick()
        idle(2000)
        val loc = map.presenter.locations.getByUserId(momId)
        assertEquals(55.80, loc!!.getLatitude()!!, 1e-6)
    }

    @Test
    fun callTracker() {
        val (activity, map) = openMap("GPS_TRACKER")
        card(activity, map)
        activity.findViewById<View>(R.id.ivCall).performClick()
        idle(500)
        val dlg = map.childFragmentManager.fragments.plus(activity.supportFragmentManager.fragments)
            .filterIsInstance<ru.telvolin.search.presentation.dialogs.CustomAlertDialog>().first()
        dlg.onDialogRightClickListener!!.onClick(dlg)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, started.action)
        assertEquals("tel:+79160000001", started.data.toString())
    }

    @Test
    fun inviteContact() {
        val (activity, map) = openMap()
        card(activity, map)
        activity.findViewById<View>(R.id.appNotInstalled).performClick()
        idle(500)
        val dlg = map.childFragmentManager.fragments.plus(activity.supportFragmentManager.fragments)
            .first { it.javaClass.simpleName == "InfoDialog" }
        dlg.requireView().findViewById<View>(R.id.btnDialogFirst).performClick()
        idle(1500)
        assertTrue(server!!.sms.toString(), server!!.sms.any { it.first == "79160000001" && it.second.startsWith("Install") })
    }

    @Test
    fun collarFlashlight() {
        val (activity, map) = openMap("COLLAR")
        card(activity, map)
        assertTrue(activity.findViewById<View>(R.id.rlFlashlight).isShown)
        activity.findViewById<View>(R.id.ivFlashLight).performClick()
        idle(300)
        val sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.lightOn).performClick()
        idle(1500)
        assertEquals("on", server!!.contacts[momId]!!.lighter)
    }

    @Test
    fun myPosition() {
        val (activity, map) = openMap()
        val lm = activity.getSystemService(android.location.LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        activity.findViewById<View>(R.id.fabMeMain).performClick()
        shadowOf(lm).simulateLocation(android.location.Location("gps").apply { latitude = 55.70; longitude = 37.50; accuracy = 10f; time = System.currentTimeMillis() })
        idle(1500)
        activity.findViewById<View>(R.id.fabMeMain).performClick()
        idle(500)
        val web = activity.findViewById<WebView>(R.id.map)
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.startsWith("javascript:refreshMyPosition(55.7, 37.5"))
    }

    @Test
    fun mapLayers() {
        val (activity, map) = openMap()
        activity.findViewById<View>(R.id.fabLayersMain).performClick()
        idle(500)
        val dlg = map.childFragmentManager.fragments.first { it is MapSettingsDialogFragmentAlias }
        dlg.requireView().findViewById<View>(R.id.btnOpen).performClick()
        idle(500)
        assertTrue(dlg.requireView().findViewById<View>(R.id.btnOpen).isSelected)
        assertEquals("OSM", activity.getSharedPreferences("PREFERENCES", 0).getString("KEY_MAP_KIND", null))
        dlg.requireView().findViewById<View>(R.id.llCache).performClick()
        idle(500)
        val ask = dlg.childFragmentManager.fragments.filterIsInstance<ru.telvolin.search.presentation.dialogs.CustomAlertDialog>().single()
        ask.onDialogRightClickListener!!.onClick(ask)
        idle(500)
        val freed = dlg.childFragmentManager.fragments.filterIsInstance<ru.telvolin.search.presentation.dialogs.CustomAlertDialog>().single()
        assertTrue(freed.message.toString(), freed.message.toString().startsWith("Очищено") && freed.dialog!!.isShowing)
    }

    @Test
    fun metroOffByFlagShowsNoStation() {
        val (activity, map) = openMap()
        card(activity, map)
        assertEquals(activity.getString(R.string.main_metro_empty), activity.findViewById<TextView>(R.id.tvMetroText).text.toString())
    }

    @Test
    fun topUpChild() {
        val (activity, map) = openMap("CHILD")
        card(activity, map)
        assertTrue(activity.findViewById<View>(R.id.childInfoCard).isShown)
        assertTrue(activity.findViewById<View>(R.id.addBalance).isShown && activity.findViewById<View>(R.id.tvBalanceText).isShown)
        activity.findViewById<View>(R.id.addBalance).performClick()
        idle(500)
        val dlg = map.childFragmentManager.fragments.plus(activity.supportFragmentManager.fragments)
            .filterIsInstance<ru.telvolin.search.presentation.dialogs.CustomAlertDialog>().first()
        dlg.onDialogRightClickListener!!.onClick(dlg)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("http://payment.example/", started.data.toString())
    }

    private fun dialogs(activity: MainActivity, map: MainFragment) = map.childFragmentManager.fragments + activity.supportFragmentManager.fragments

    /** Card of a contact with a fresh accurate fix, on a 5-day-old subscription → rate-app widget; "like" → stars dialog. */
    @Test
    fun rateAppPositiveOpensRating() {
        val (activity, map) = openMap(subscribedDaysAgo = 5)
        card(activity, map)
        assertTrue(TestSearchApp.screen(activity), activity.findViewById<View>(R.id.frameContactCardRateApp).isShown)
        activity.findViewById<View>(R.id.llRateAppItemPositive).performClick()
        idle(500)
        assertTrue(dialogs(activity, map).toString(), dialogs(activity, map).any { it is RatingDialog })
        assertTrue(activity.getSharedPreferences("PREFERENCES", 0).getBoolean("KEY_RATE_APP_WIDGET_IS_WIDGET_SHOWN", false))
    }

    /** Widget → "dislike" → offer to write to support → yes → SendMessage screen. */
    @Test
    fun rateAppNegativeOffersSupport() {
        val (activity, map) = openMap(subscribedDaysAgo = 5)
        card(activity, map)
        activity.findViewById<View>(R.id.llRateAppItemNegative).performClick()
        idle(500)
        val dlg = dialogs(activity, map).filterIsInstance<ru.telvolin.search.presentation.dialogs.CustomAlertDialog>().single()
        dlg.onDialogRightClickListener!!.onClick(dlg)
        idle(1000)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is SendMessageFragment)
    }

    /** The rule "subscription at least 3 days old": a new subscription shows no widget. */
    @Test
    fun noRateAppOnNewSubscription() {
        val (activity, map) = openMap()
        card(activity, map)
        assertEquals("Мама", activity.findViewById<TextView>(R.id.tvName).text.toString())
        assertTrue(!activity.findViewById<View>(R.id.frameContactCardRateApp).isShown)
    }

    /** Location switched off for the app → "me" → the app asks → the user allows → the map centres on my last fix (the answer is read under the code it was asked with). */
    @Test
    fun myPositionAfterPermissionAllowed() {
        val (activity, _) = openMap()
        val lm = activity.getSystemService(android.location.LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).simulateLocation(android.location.Location("gps").apply { latitude = 55.70; longitude = 37.50; accuracy = 10f; time = System.currentTimeMillis() })
        idle(1000)
        val app = shadowOf(activity.application)
        app.denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        activity.findViewById<View>(R.id.fabMeMain).performClick()
        idle(500)
        val ask = shadowOf(activity).lastRequestedPermission
        app.grantPermissions(*ask.requestedPermissions)
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, IntArray(ask.requestedPermissions.size))
        idle(1000)
        val web = activity.findViewById<WebView>(R.id.map)
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.matches(Regex("javascript:refreshMyPosition\\(55.7, 37.5, .*, true\\)")))
    }
}
