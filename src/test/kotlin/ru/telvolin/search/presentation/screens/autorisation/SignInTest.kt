package ru.telvolin.search.presentation.screens.autorisation

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.telvolin.search.presentation.application.TestSearchApp
import ru.telvolin.search.presentation.application.TestSearchApp.Companion.server
import ru.telvolin.search.presentation.screens.main.MainFragment
import ru.telvolin.search.presentation.screens.service.startservices.StartServicesFragment

/** Sign-in through the SSO stand-in, device registration and routing by subscription. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @Test
    fun newUserWithoutSubscriptionLandsOnTariffs() {
        val activity = TestSearchApp.signIn("79161234567")
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is StartServicesFragment)
    }

    @Test
    fun paidUserLandsOnMapWithContacts() {
        server!!.setSubscriptionPaid("79161234567")
        server!!.addContact("79161234567", "79160000001", "Мама", 55.75, 37.61)
        val activity = TestSearchApp.signIn("79161234567")
        val map = TestSearchApp.top(activity) as MainFragment
        val users = runBlocking { map.presenter.contactsInfo.getAllUsers(null) }
        assertEquals(listOf("Мама"), users.filter { it.group != "OWNER" }.map { it.name })
    }
}
