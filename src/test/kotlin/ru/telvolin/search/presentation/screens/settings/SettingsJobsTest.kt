package ru.telvolin.search.presentation.screens.settings

import android.content.Context
import android.view.View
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

/** J50-J55: settings hub, app lock, power save, profile. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    private val me = "79161234567"

    private fun openSettings(): MainActivity {
        server!!.setSubscriptionPaid(me)
        val activity = TestSearchApp.signIn(me)
        activity.findViewById<View>(R.id.action_more).performClick()
        TestSearchApp.idle()
        activity.findViewById<View>(R.id.llSettings).performClick()
        TestSearchApp.idle()
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is SettingsFragment)
        return activity
    }

    @Test
    fun powerSaveSwitchIsKeptInPreferences() {
        val activity = openSettings()
        activity.findViewById<View>(R.id.llPowerSaveMode).performClick()
        TestSearchApp.idle()
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is PowerSaveModeFragment)
        val prefs = activity.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE)
        assertFalse(prefs.getBoolean("KEY_SETTINGS_POWER_SAVE_MODE_ENABLED", false))
        activity.findViewById<View>(R.id.llShareLocations).performClick()
        TestSearchApp.idle()
        assertTrue(prefs.getBoolean("KEY_SETTINGS_POWER_SAVE_MODE_ENABLED", false))
    }
}
