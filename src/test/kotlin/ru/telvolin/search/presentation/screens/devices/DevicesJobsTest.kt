package ru.telvolin.search.presentation.screens.devices

import android.view.View
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.telvolin.search.R
import ru.telvolin.search.presentation.application.TestSearchApp
import ru.telvolin.search.presentation.application.TestSearchApp.Companion.server

/** Issue 15: trackers and collars. */
@RunWith(RobolectricTestRunner::class)
class DevicesJobsTest {
    private val me = "79161234567"

    /** J36: Contacts → "Devices" tab lists the tracker; remove → OK deletes it on the server. */
    @Test
    fun devicesTabListsAndRemoves() {
        server!!.setSubscriptionPaid(me)
        val id = server!!.addContact(me, "79160000002", "Трекер", 55.75, 37.61)
        server!!.contacts[id]!!.apply { contactType = "GPS_TRACKER"; imei = "123456789012345"; deviceId = "device-1" }
        val activity = TestSearchApp.signIn(me)
        activity.navigationBar.selectedItemId = R.id.action_contacts
        TestSearchApp.idle(2000)
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        TestSearchApp.idle(2000)
        val devices = TestSearchApp.top(activity)!!.childFragmentManager.fragments.first { it is DevicesFragment }
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.screen(activity).contains("Трекер"))
        devices.requireView().findViewById<View>(R.id.tvUserCommand2).performClick()
        TestSearchApp.idle()
        devices.childFragmentManager.fragments.last().requireView().findViewById<View>(R.id.btnDialogRight).performClick()
        TestSearchApp.idle(2000)
        assertFalse(TestSearchApp.screen(activity), server!!.contacts.containsKey(id))
    }
}
