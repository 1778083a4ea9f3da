package ru.telvolin.search.presentation.screens.devices

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.telvolin.search.R
import ru.telvolin.search.presentation.MainActivity
import ru.telvolin.search.presentation.application.TestSearchApp
import ru.telvolin.search.presentation.application.TestSearchApp.Companion.server
import ru.telvolin.search.presentation.screens.devices.create.DeviceCreateFragment
import ru.telvolin.search.presentation.services.SearchFirebaseMessagingService
import ru.telvolin.search.presentation.screens.users.contacts.ContactsSelectFragment
import ru.telvolin.search.state.TextInputErrorValue

/** Trackers and collars. */
@RunWith(RobolectricTestRunner::class)
class DevicesJobsTest {
    private val me = "79161234567"

    /** Contacts → "Devices" tab; returns the tab's fragment. */
    private fun devicesTab(activity: MainActivity): DevicesFragment {
        activity.navigationBar.selectedItemId = R.id.action_contacts
        TestSearchApp.idle(2000)
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        TestSearchApp.idle(2000)
        return TestSearchApp.top(activity)!!.childFragmentManager.fragments.first { it is DevicesFragment } as DevicesFragment
    }

    /** Devices tab "+" → tracker → fills the form with [imei] → create; returns the form. */
    private fun registerTracker(activity: MainActivity, imei: String): DeviceCreateFragment {
        devicesTab(activity).requireView().findViewById<View>(R.id.add).performClick()
        TestSearchApp.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tracker).performClick()
        TestSearchApp.idle()
        val form = TestSearchApp.top(activity) as DeviceCreateFragment
        val texts = TestSearchApp.screen(activity)
        assertTrue(texts, texts.contains(activity.getString(R.string.title_add_tracker)) && texts.contains(activity.getString(R.string.device_imei_tracker)))
        form.requireView().findViewById<EditText>(R.id.etName).setText("Трекер")
        form.requireView().findViewById<EditText>(R.id.etPhone).setText("9161112233")
        form.requireView().findViewById<EditText>(R.id.etImei).setText(imei)
        TestSearchApp.idle()
        shadowOf(activity).clickMenuItem(R.id.miCreate)
        TestSearchApp.idle(2000)
        return form
    }

    /**
     * With the LIGHT tariff paid, Devices tab "+" → tracker → the tracker's form → name, SIM, IMEI → create registers it on the
     * server; its row's "change" opens its card with the tracker's IMEI label.
     */
    @Test
    fun registerTracker() {
        server!!.setSubscriptionPaid(me, "service-light")
        val activity = TestSearchApp.signIn(me)
        registerTracker(activity, "490154203237518")
        val device = server!!.contacts.values.singleOrNull { it.imei == "490154203237518" }
        assertEquals(TestSearchApp.screen(activity), "GPS_TRACKER", device?.contactType)
        assertEquals("9161112233", device!!.msisdn)
        devicesTab(activity).requireView().findViewById<View>(R.id.tvUserCommand1).performClick()
        TestSearchApp.idle(2000)
        assertEquals(TestSearchApp.screen(activity), "Трекер", activity.findViewById<EditText>(R.id.etName).text.toString())
        assertEquals(activity.getString(R.string.device_imei_tracker), activity.findViewById<TextInputLayout>(R.id.tiImei).hint)
    }

    /** An IMEI whose check digit is wrong is refused by the server (ImeiIncorrectException): the form marks the IMEI, says why, and keeps the user on it. */
    @Test
    fun registerTrackerWrongImei() {
        server!!.setSubscriptionPaid(me, "service-light")
        val activity = TestSearchApp.signIn(me)
        val form = registerTracker(activity, "490154203237519")
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is DeviceCreateFragment)
        assertTrue(form.presenter.state.imei is TextInputErrorValue)
        val message = form.childFragmentManager.fragments.last().requireView().findViewById<TextView>(R.id.tvDialogMessage).text.toString()
        assertEquals("IMEI 490154203237519 is incorrect", message)
        assertTrue(server!!.contacts.values.none { it.imei == "490154203237519" })
    }

    /** Without the LIGHT tariff (the general one paid), Favourites "+" offers choosing a contact instead of registering a device. */
    @Test
    fun noLightTariffNoDeviceFromFavourites() {
        server!!.setSubscriptionPaid(me)
        val activity = TestSearchApp.signIn(me)
        activity.navigationBar.selectedItemId = R.id.action_more
        TestSearchApp.idle()
        activity.findViewById<View>(R.id.llSettings).performClick()
        TestSearchApp.idle()
        activity.findViewById<View>(R.id.llFavorite).performClick()
        TestSearchApp.idle(2000)
        TestSearchApp.top(activity)!!.requireView().findViewById<View>(R.id.add).performClick()
        TestSearchApp.idle(2000)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is ContactsSelectFragment)
    }

    /**
     * With the Devices tab open, the push "device activated" shows the waiting tracker as activated,
     * and the push "activation timed out" takes the removed one off the list.
     */
    @Test
    fun activationPushesRefreshDevicesTab() {
        server!!.setSubscriptionPaid(me, "service-light")
        val id = server!!.addContact(me, "79160000002", "Трекер", 55.75, 37.61)
        server!!.contacts[id]!!.apply { contactType = "GPS_TRACKER"; imei = "490154203237518"; deviceId = "device-1"; status = "SENT_FOR_APPROVAL" }
        val activity = TestSearchApp.signIn(me)
        val devices = devicesTab(activity)
        val list = devices.requireView().findViewById<RecyclerView>(R.id.recyclerContacts)
        assertTrue(TestSearchApp.screen(activity), list.findViewHolderForAdapterPosition(1) is DevicesAdapter.RefusedDeviceViewHolder)
        val push = RemoteMessage(bundleOf(*server!!.pushData(me, "ru.telvolin.m2m.event.DevicesActivateEvent", id).toList().toTypedArray()))
        server!!.contacts[id]!!.status = "APPROVED"
        Robolectric.setupService(SearchFirebaseMessagingService::class.java).onMessageReceived(push)
        TestSearchApp.idle(2000)
        assertTrue(TestSearchApp.screen(activity), list.findViewHolderForAdapterPosition(1) is DevicesAdapter.ApprovedDeviceViewHolder)

        val timeout = RemoteMessage(bundleOf(*server!!.pushData(me, "ru.telvolin.m2m.events.DeleteDeviceActivationTimeOut", id).toList().toTypedArray()))
        server!!.contacts.remove(id)
        Robolectric.setupService(SearchFirebaseMessagingService::class.java).onMessageReceived(timeout)
        TestSearchApp.idle(2000)
        assertFalse(TestSearchApp.screen(activity), TestSearchApp.screen(activity).contains("Трекер"))
    }

    /** Contacts → "Devices" tab lists the tracker; remove → OK deletes it on the server. */
    @Test
    fun devicesTabListsAndRemoves() {
        server!!.setSubscriptionPaid(me)
        val id = server!!.addContact(me, "79160000002", "Трекер", 55.75, 37.61)
        server!!.contacts[id]!!.apply { contactType = "GPS_TRACKER"; imei = "123456789012345"; deviceId = "device-1" }
        val activity = TestSearchApp.signIn(me)
        val devices = devicesTab(activity)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.screen(activity).contains("Трекер"))
        devices.requireView().findViewById<View>(R.id.tvUserCommand2).performClick()
        TestSearchApp.idle()
        devices.childFragmentManager.fragments.last().requireView().findViewById<View>(R.id.btnDialogRight).performClick()
        TestSearchApp.idle(2000)
        assertFalse(TestSearchApp.screen(activity), server!!.contacts.containsKey(id))
    }
}
