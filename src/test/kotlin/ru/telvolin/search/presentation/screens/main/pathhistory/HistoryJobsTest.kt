package ru.telvolin.search.presentation.screens.main.pathhistory

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.telvolin.search.R
import ru.telvolin.search.presentation.application.TestSearchApp
import ru.telvolin.search.presentation.application.TestSearchApp.Companion.idle
import ru.telvolin.search.presentation.application.TestSearchApp.Companion.server
import ru.telvolin.search.presentation.screens.main.MainFragment
import java.time.Instant

/** A contact's movement history. */
@RunWith(RobolectricTestRunner::class)
class HistoryJobsTest {
    private val me = "79161234567"

    @Test
    fun dayTracksForSevenDays() {
        server!!.setSubscriptionPaid(me)
        val mom = server!!.addContact(me, "79160000001", "Мама", 55.75, 37.61)
        for (k in 1..10) server!!.addLocation("79160000001", 55.75 + k * 0.002, 37.61, Instant.now().minusSeconds(3600L - k * 120))
        val activity = TestSearchApp.signIn(me)
        val map = TestSearchApp.top(activity) as MainFragment
        map.onMapReady()
        idle(1000)
        map.onMapPointClick(mom)
        idle(1500)
        activity.findViewById<View>(R.id.ivPath).performClick()
        idle(1000)
        val history = TestSearchApp.top(activity) as PathHistoryFragment
        history.onMapReady()
        idle(4000)
        assertEquals(mom, history.presenter.userId)
        assertEquals(7, history.presenter.historyPeriod)
        assertTrue(history.presenter.history.joinToString { it.paths.size.toString() }, history.presenter.history.any { it.paths.isNotEmpty() })
    }
}
