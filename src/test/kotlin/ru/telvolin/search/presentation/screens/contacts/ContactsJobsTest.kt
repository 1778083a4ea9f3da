package ru.telvolin.search.presentation.screens.contacts

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.telvolin.search.R
import ru.telvolin.search.presentation.application.TestSearchApp
import ru.telvolin.search.presentation.application.TestSearchApp.Companion.server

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
}
