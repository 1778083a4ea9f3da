package ru.telvolin.search.presentation.screens.common_components.tnps

import android.content.Context
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.telvolin.search.R
import ru.telvolin.search.data.repositories.userdata.local.KEY_TNPS_ON_SCREEN_EVENT_APP_STARTED_COUNTER
import ru.telvolin.search.data.repositories.userdata.local.KEY_TNPS_PREFERENCES
import ru.telvolin.search.presentation.MainActivity
import ru.telvolin.search.presentation.application.TestSearchApp
import ru.telvolin.search.presentation.application.TestSearchApp.Companion.server
import ru.telvolin.search.presentation.screens.contacts.ContactsFragment
import ru.telvolin.search.presentation.screens.tnps.TnpsWebViewFragment
import stubs.server.Poll

/** In-app satisfaction surveys. */
@RunWith(RobolectricTestRunner::class)
class TnpsJobsTest {
    private val me = "79161234567"

    private fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences(KEY_TNPS_PREFERENCES, Context.MODE_PRIVATE)

    /** The survey service shows its Contacts-screen poll at once. */
    private fun immediatePoll() = server!!.polls.replaceAll { if (it.id == "tnps-on-screen") Poll(it.id, it.event, 0, it.expiration) else it }

    private fun contactsTab(): MainActivity {
        val activity = TestSearchApp.signIn(me)
        activity.navigationBar.selectedItemId = R.id.action_contacts
        val end = System.currentTimeMillis() + 8000
        while (TestSearchApp.top(activity) !is TnpsWebViewFragment && System.currentTimeMillis() < end) TestSearchApp.idle(100)
        return activity
    }

    /** Third start of the app → Contacts tab → the survey SDK gets ON_SCREEN, the survey service answers a poll → it opens in the survey browser. */
    @Test
    fun pollOpensOnContactsAfterThirdStart() {
        prefs().edit().putLong(KEY_TNPS_ON_SCREEN_EVENT_APP_STARTED_COUNTER, 2).commit()
        immediatePoll()
        val activity = contactsTab()
        assertEquals(3L, prefs().getLong(KEY_TNPS_ON_SCREEN_EVENT_APP_STARTED_COUNTER, 0))
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is TnpsWebViewFragment)
        val web = activity.findViewById<WebView>(R.id.webView)
        assertEquals(server!!.baseUrl + "survey/tnps-on-screen", shadowOf(web).lastLoadedUrl)
        assertTrue(server!!.shownPolls.toString(), server!!.shownPolls.any { it.second == "tnps-on-screen" })
    }

    /** On the first start the Contacts tab asks the survey service nothing. */
    @Test
    fun noPollOnFirstStart() {
        immediatePoll()
        val activity = contactsTab()
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is ContactsFragment)
        assertTrue(server!!.shownPolls.toString(), server!!.shownPolls.isEmpty())
    }
}
