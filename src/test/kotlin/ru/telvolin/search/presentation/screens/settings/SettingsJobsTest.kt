package ru.telvolin.search.presentation.screens.settings

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.telvolin.search.R
import ru.telvolin.search.presentation.MainActivity
import ru.telvolin.search.presentation.application.TestSearchApp
import ru.telvolin.search.presentation.application.TestSearchApp.Companion.server
import ru.telvolin.search.presentation.screens.settings.powersavemode.PowerSaveModeFragment
import ru.telvolin.search.presentation.screens.settings.profile.ProfileFragment
import ru.telvolin.search.presentation.screens.settings.profile.profileedit.ProfileEditFragment
import ru.telvolin.search.presentation.screens.settings.security.SecurityFragment
import ru.telvolin.search.presentation.screens.settings.security.SetPinDialog
import ru.telvolin.search.presentation.screens.settings.sos.SosFragment
import ru.telvolin.search.presentation.screens.users.contacts.ContactsSelectFragment

/** Settings hub, app lock, power save, profile and its editing, remote feature config. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    private val me = "79161234567"

    private fun openMore(): MainActivity {
        server!!.setSubscriptionPaid(me)
        server!!.addAccount(me, "Иван")
        val activity = TestSearchApp.signIn(me)
        tap(activity, R.id.action_more)
        return activity
    }

    private fun openSettings(): MainActivity = openMore().also {
        tap(it, R.id.llSettings)
        assertTrue(TestSearchApp.screen(it), TestSearchApp.top(it) is SettingsFragment)
    }

    private fun tap(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        TestSearchApp.idle()
    }

    @Test
    fun powerSaveSwitchIsKeptInPreferences() {
        val activity = openSettings()
        tap(activity, R.id.llPowerSaveMode)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is PowerSaveModeFragment)
        val prefs = activity.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE)
        assertFalse(prefs.getBoolean("KEY_SETTINGS_POWER_SAVE_MODE_ENABLED", false))
        tap(activity, R.id.llShareLocations)
        assertTrue(prefs.getBoolean("KEY_SETTINGS_POWER_SAVE_MODE_ENABLED", false))
    }

    @Test
    fun pinIsSetTwiceAndStoredInProfile() {
        val activity = openSettings()
        tap(activity, R.id.llSecurity)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is SecurityFragment)
        tap(activity, R.id.llPassword)
        fun all(fs: List<Fragment>): List<Fragment> = fs + fs.flatMap { all(it.childFragmentManager.fragments) }
        val dialog = all(activity.supportFragmentManager.fragments).filterIsInstance<SetPinDialog>().single()
        repeat(2) { listOf(R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4).forEach { dialog.requireView().findViewById<View>(it).performClick(); TestSearchApp.idle(300) } }
        TestSearchApp.idle(3000)
        assertTrue(server!!.account(me).appSettings.toString(), server!!.account(me).appSettings.toString().contains("1234"))
    }

    @Test
    fun profileShowsMeAndEditRenames() {
        val activity = openMore()
        tap(activity, R.id.llProfile)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is ProfileFragment)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.screen(activity).contains("Иван"))
        activity.toolbar.menu.performIdentifierAction(R.id.miEdit, 0)
        TestSearchApp.idle()
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is ProfileEditFragment)
        activity.findViewById<EditText>(R.id.etName).setText("Пётр")
        activity.toolbar.menu.performIdentifierAction(R.id.miSave, 0)
        TestSearchApp.idle(3000)
        assertEquals("Пётр", server!!.account(me).name)
    }

    @Test
    fun remoteConfigHidesGeozoneAlertsRow() {
        server!!.settings.getAsJsonObject("notifications_geofence_runtime").getAsJsonObject("value").addProperty("is_enabled", false)
        val activity = openSettings()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.llAlerts).visibility)
        assertTrue(activity.findViewById<View>(R.id.llSecurity).visibility == View.VISIBLE)
    }

    /** More → Settings → SOS lists the server's number; "Новый контакт" → phone book → "Папа" → his number joins person.sosMsisdns on the server. */
    @Test
    fun sosNumbersShownAndAddedFromPhoneBook() {
        TestSearchApp.phoneBook("Папа Иванов" to "+7 916 000-00-03")
        server!!.addAccount(me, "Иван")
        server!!.account(me).sosMsisdns += "79160000002"
        val activity = openSettings()
        tap(activity, R.id.llSos)
        TestSearchApp.idle(2000)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is SosFragment)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.screen(activity).contains("+7 (916) 000-00-02"))
        tap(activity, R.id.newUser)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is ContactsSelectFragment)
        val list = activity.findViewById<RecyclerView>(R.id.rvContacts)
        (0 until list.childCount).map { list.getChildAt(it) }.first { row ->
            row.findViewById<TextView?>(R.id.tvContactName)?.text?.contains("Папа") == true
        }.performClick()
        TestSearchApp.idle(3000)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is SosFragment)
        assertEquals(setOf("79160000002", "79160000003"), server!!.account(me).sosMsisdns.toSet())
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.screen(activity).contains("Папа"))
    }

}
