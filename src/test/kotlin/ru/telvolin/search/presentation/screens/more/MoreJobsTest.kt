package ru.telvolin.search.presentation.screens.more

import android.content.Context
import android.content.Intent
import android.view.View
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
import ru.telvolin.search.presentation.application.TestSearchApp.Companion.server

/** More tab and SOS alert. */
@RunWith(RobolectricTestRunner::class)
class MoreJobsTest {
    private val me = "79161234567"

    private fun openMore(): MainActivity {
        server!!.setSubscriptionPaid(me)
        server!!.addAccount(me, "Иван")
        val activity = TestSearchApp.signIn(me)
        activity.findViewById<View>(R.id.action_more).performClick()
        TestSearchApp.idle()
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is MoreFragment)
        return activity
    }

    @Test
    fun moreTabShowsMeAndOpensOtherApps() {
        val activity = openMore()
        assertEquals("Иван", activity.findViewById<TextView>(R.id.tvName).text.toString())
        activity.findViewById<View>(R.id.llOtherApps).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString!!.startsWith("https://play.google.com/store/apps/dev"))
    }

    @Test
    fun sosAlertAfterCountdownReachesSosNumbers() {
        server!!.account(me).sosMsisdns += "79160000009"
        val activity = openMore()
        activity.findViewById<View>(R.id.ivSos).performClick()
        TestSearchApp.idle(4500)
        assertEquals(listOf("79160000009"), server!!.sentSms().map { it.first })
    }
}
