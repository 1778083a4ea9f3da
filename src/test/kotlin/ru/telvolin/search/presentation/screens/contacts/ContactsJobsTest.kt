package ru.telvolin.search.presentation.screens.contacts

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.telvolin.search.R
import ru.telvolin.search.presentation.application.TestSearchApp
import ru.telvolin.search.presentation.application.TestSearchApp.Companion.server
import ru.telvolin.search.presentation.screens.users.queries.QueriesFragment
import android.view.View
import android.widget.EditText
import org.robolectric.Shadows.shadowOf
import ru.telvolin.search.presentation.screens.users.UsersFragment
import org.junit.Assert.assertEquals

/** Issue 14: the contacts tab and what hangs off it. */
@RunWith(RobolectricTestRunner::class)
class ContactsJobsTest {
    private val me = "79161234567"

    /** J25: bottom navigation → Contacts lists the tracked people. */
    @Test
    fun contactsTabListsContacts() {
        server!!.setSubscriptionPaid(me)
        server!!.addContact(me, "79160000001", "Мама", 55.75, 37.61)
        val activity = TestSearchApp.signIn(me)
        activity.navigationBar.selectedItemId = R.id.action_contacts
        TestSearchApp.idle(2000)
        val screen = TestSearchApp.screen(activity)
        assertTrue(screen, TestSearchApp.top(activity) is ContactsFragment && screen.contains("Мама"))
        assertTrue(server!!.contacts.values.any { it.owner == me && it.name == "Мама" })
    }

    /** J30: Contacts tab → "requests" line → allow the one who asked to see me. */
    @Test
    fun allowIncomingRequest() {
        server!!.setSubscriptionPaid(me)
        server!!.addAccount("79160000009", "Папа")
        val id = server!!.addContact("79160000009", me, "Сын", 55.75, 37.61)
        server!!.contacts[id]!!.status = "SENT_FOR_APPROVAL"
        val activity = TestSearchApp.signIn(me)
        activity.navigationBar.selectedItemId = R.id.action_contacts
        TestSearchApp.idle(2000)
        activity.findViewById<View>(R.id.llQueries).performClick()
        TestSearchApp.idle(2000)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is QueriesFragment)
        activity.findViewById<View>(R.id.btnUser2).performClick()
        TestSearchApp.idle()
        TestSearchApp.top(activity)!!.childFragmentManager.fragments.last().requireView().findViewById<View>(R.id.btnDialogRight).performClick()
        TestSearchApp.idle(2000)
        assertEquals(TestSearchApp.screen(activity), "APPROVED", server!!.contacts[id]!!.status)
    }

    /** J33: More → Settings → Favourites → tap a contact marks it favourite on the server. */
    @Test
    fun chooseFavourite() {
        server!!.setSubscriptionPaid(me)
        val id = server!!.addContact(me, "79160000001", "Мама", 55.75, 37.61)
        val activity = TestSearchApp.signIn(me)
        activity.navigationBar.selectedItemId = R.id.action_more
        TestSearchApp.idle()
        activity.findViewById<View>(R.id.llSettings).performClick()
        TestSearchApp.idle()
        activity.findViewById<View>(R.id.llFavorite).performClick()
        TestSearchApp.idle(2000)
        activity.findViewById<View>(R.id.llUser).performClick()
        TestSearchApp.idle(2000)
        assertTrue(TestSearchApp.screen(activity), server!!.contacts[id]!!.isFavorite)
    }

    /** J28: Contacts tab → tap a refused contact → "repeat request" sends the consent SMS again. */
    @Test
    fun repeatRefusedRequest() {
        server!!.setSubscriptionPaid(me)
        val id = server!!.addContact(me, "79160000001", "Мама", 55.75, 37.61)
        server!!.contacts[id]!!.status = "REFUSED"
        val activity = TestSearchApp.signIn(me)
        activity.navigationBar.selectedItemId = R.id.action_contacts
        TestSearchApp.idle(2000)
        val users = TestSearchApp.top(activity)!!.childFragmentManager.fragments.first { it is UsersFragment }
        users.requireView().findViewById<View>(R.id.llUser).performClick()
        TestSearchApp.idle()
        users.childFragmentManager.fragments.last().requireView().findViewById<View>(R.id.btnDialogFirst).performClick()
        TestSearchApp.idle(2000)
        assertEquals(TestSearchApp.screen(activity), "SENT_FOR_APPROVAL", server!!.contacts[id]!!.status)
        assertTrue(server!!.sentSms().any { it.first == "79160000001" })
    }

    /** J27: Contacts tab → "change" on a contact → new name → save renames it on the server. */
    @Test
    fun editContactName() {
        server!!.setSubscriptionPaid(me)
        val id = server!!.addContact(me, "79160000001", "Мама", 55.75, 37.61)
        val activity = TestSearchApp.signIn(me)
        activity.navigationBar.selectedItemId = R.id.action_contacts
        TestSearchApp.idle(2000)
        val users = TestSearchApp.top(activity)!!.childFragmentManager.fragments.first { it is UsersFragment }
        users.requireView().findViewById<View>(R.id.tvUserCommand1).performClick()
        TestSearchApp.idle(2000)
        activity.findViewById<EditText>(R.id.etName).setText("Мамочка")
        shadowOf(activity).clickMenuItem(R.id.miCreate)
        TestSearchApp.idle(2000)
        assertEquals(TestSearchApp.screen(activity), "Мамочка", server!!.contacts[id]!!.name)
    }
}
