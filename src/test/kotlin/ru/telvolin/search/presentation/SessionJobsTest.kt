package ru.telvolin.search.presentation

import android.Manifest
import android.content.Context
import ru.telvolin.search.presentation.screens.pin.PinFragment
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import java.time.Instant
import stubs.server.Subscription
import ru.telvolin.search.presentation.screens.error.ErrorFragment
import androidx.work.impl.WorkManagerImpl
import org.robolectric.Shadows.shadowOf
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper
import ru.telvolin.search.R
import ru.telvolin.search.presentation.application.InitializationContentProvider
import ru.telvolin.search.presentation.application.TestSearchApp
import ru.telvolin.search.presentation.application.TestSearchApp.Companion.server
import ru.telvolin.search.presentation.screens.autorisation.signin.SignInFragment
import ru.telvolin.search.presentation.screens.autorisation.stories.StoriesFragment
import ru.telvolin.search.presentation.screens.autorisation.websso.WebSSOFragment
import ru.telvolin.search.presentation.screens.settings.profile.ProfileFragment
import ru.telvolin.search.presentation.screens.contacts.ContactsFragment
import ru.telvolin.search.presentation.screens.main.MainFragment
import ru.telvolin.search.presentation.screens.more.MoreFragment
import ru.telvolin.search.presentation.screens.splash.SplashFragment
import ru.telvolin.search.presentation.screens.support.WebViewFragment

/** Start, shell, re-lock, onboarding, splash, logout, legal documents. */
@RunWith(RobolectricTestRunner::class)
class SessionJobsTest {
    private val msisdn = "79161234567"
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE)

    private fun paidSignIn(): MainActivity {
        server!!.setSubscriptionPaid(msisdn)
        return TestSearchApp.signIn(msisdn).also { assertTrue(TestSearchApp.screen(it), TestSearchApp.top(it) is MainFragment) }
    }

    @Test
    fun newDataVersionDropsActivation() {
        paidSignIn()
        assertEquals(3144, prefs.getInt("KEY_VERSION", 0))
        assertTrue(prefs.getBoolean("KEY_ACTIVATED", false))
        prefs.edit().putInt("KEY_VERSION", 3100).commit()
        WorkManagerImpl.setDelegate(null)
        Robolectric.setupContentProvider(InitializationContentProvider::class.java, "second.start")
        assertFalse(prefs.getBoolean("KEY_ACTIVATED", false))
        assertEquals(3144, prefs.getInt("KEY_VERSION", 0))
    }

    @Test
    fun tabsAndBack() {
        val activity = paidSignIn()
        val bnv = activity.findViewById<BottomNavigationView>(R.id.bnv)
        bnv.selectedItemId = R.id.action_contacts
        TestSearchApp.idle()
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is ContactsFragment)
        bnv.selectedItemId = R.id.action_more
        TestSearchApp.idle()
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is MoreFragment)
        activity.findViewById<View>(R.id.llSupport).performClick()
        TestSearchApp.idle()
        activity.onBackPressed()
        TestSearchApp.idle()
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is MoreFragment)
        assertTrue(prefs.contains("KEY_START_DATE"))
    }

    @Test
    fun returnAfterLongAbsenceResyncs() {
        paidSignIn()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        TestSearchApp.idle(3000)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is MainFragment)
        controller.pause().stop()
        prefs.edit().putLong("KEY_STOP_DATE", System.currentTimeMillis() - 400_000).commit()
        controller.restart().resume()
        ShadowLooper.idleMainLooper()
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is SplashFragment)
        TestSearchApp.idle(3000)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is MainFragment)
        controller.pause().stop().destroy()
    }

    @Test
    fun firstRunShowsStoriesOnce() {
        val activity = TestSearchApp.launch(allowAll = false)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is StoriesFragment)
        assertFalse(prefs.getBoolean("KEY_SHOW_STORIES", true))
        activity.onBackPressed()
        TestSearchApp.idle()
        val dialog = TestSearchApp.top(activity)!!.childFragmentManager.fragments.filterIsInstance<CustomAlertDialog>().single()
        dialog.requireView().findViewById<View>(R.id.btnDialogRight).performClick()
        TestSearchApp.idle()
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(asked.requestedPermissions.toList().toString(), Manifest.permission.ACCESS_FINE_LOCATION in asked.requestedPermissions)
    }

    @Test
    fun coldStartOfActivatedUserSyncsThroughSplash() {
        server!!.addAccount(msisdn)
        server!!.subscriptions["subscription-general"] = Subscription("subscription-general", msisdn, "service-general-basic", "BLOCKED", Instant.now())
        TestSearchApp.signIn(msisdn)
        val unpaid = TestSearchApp.launch()
        assertTrue(TestSearchApp.screen(unpaid), TestSearchApp.top(unpaid) is ProfileFragment)
        server!!.setSubscriptionPaid(msisdn)
        val again = TestSearchApp.launch()
        assertTrue(TestSearchApp.screen(again), TestSearchApp.top(again) is MainFragment)
        assertTrue(prefs.getBoolean("KEY_ACTIVATED", false))
    }

    @Test
    fun exitFromTariffsWipesSession() {
        val activity = TestSearchApp.signIn(msisdn)
        assertTrue(server!!.applications.values.any { it.owner == msisdn })
        TestSearchApp.top(activity)!!.onOptionsItemSelected(RoboMenuItem(R.id.miExit))
        TestSearchApp.idle(2000)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is SignInFragment)
        assertNull(prefs.getString("KEY_TOKEN", null))
        assertFalse(server!!.applications.values.any { it.owner == msisdn })
    }

    @Test
    fun agreementAndSsoFromSignInBackToSignIn() {
        val activity = TestSearchApp.launch()
        activity.onBackPressed()
        TestSearchApp.idle()
        for ((link, page) in listOf(R.id.tvAgreement to WebViewFragment::class, R.id.btnAutorisation to WebSSOFragment::class)) {
            activity.findViewById<View>(link).performClick()
            TestSearchApp.idle()
            assertTrue(TestSearchApp.screen(activity), page.isInstance(TestSearchApp.top(activity)))
            activity.onBackPressed()
            TestSearchApp.idle()
            assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is SignInFragment)
        }
    }

    @Test
    fun blockedLightLeadsToErrorScreenAndSupportMail() {
        server!!.setSubscriptionPaid(msisdn)
        server!!.subscriptions["subscription-light"] = Subscription("subscription-light", msisdn, "service-light", "BLOCKED", Instant.now())
        val activity = TestSearchApp.signIn(msisdn)
        activity.findViewById<BottomNavigationView>(R.id.bnv).selectedItemId = R.id.action_more
        TestSearchApp.idle()
        activity.findViewById<View>(R.id.llProfile).performClick()
        TestSearchApp.idle()
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is ErrorFragment)
        val mail = Intent(Intent.ACTION_SENDTO).setData(Uri.parse(activity.getString(R.string.support_email)))
        shadowOf(activity.packageManager).addResolveInfoForIntent(mail, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "Mail" }
        })
        activity.findViewById<View>(R.id.btnSend).performClick()
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sent.action)
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains(msisdn))
    }

    private fun pinUser(): MainActivity {
        server!!.addAccount(msisdn)
        server!!.accounts[msisdn]!!.appSettings.addProperty("passcode", "2580")
        server!!.setSubscriptionPaid(msisdn)
        return TestSearchApp.signIn(msisdn).also { assertTrue(TestSearchApp.screen(it), TestSearchApp.top(it) is PinFragment) }
    }

    private fun keys(activity: MainActivity, pin: String) = pin.forEach {
        activity.findViewById<View>(listOf(R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9)[it - '0']).performClick()
    }

    @Test
    fun pinUnlocksOnlyWithRightCode() {
        val activity = pinUser()
        keys(activity, "1111")
        TestSearchApp.idle()
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is PinFragment)
        keys(activity, "2580")
        TestSearchApp.idle(3000)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is MainFragment)
    }
}
