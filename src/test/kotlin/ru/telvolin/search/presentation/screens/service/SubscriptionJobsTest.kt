package ru.telvolin.search.presentation.screens.service

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.view.View
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import java.util.concurrent.Executors
import ru.telvolin.search.presentation.services.FcmWorker
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import java.time.Instant
import org.robolectric.Robolectric
import ru.telvolin.search.presentation.services.SearchFirebaseMessagingService
import ru.telvolin.search.presentation.screens.service.familyaccess.FamilyAccessFragment
import ru.telvolin.search.presentation.screens.service.familyaccess.active.FamilyAccessActiveFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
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
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.screens.main.MainFragment
import ru.telvolin.search.presentation.screens.service.serviceconnected.ServiceConnectedFragment
import ru.telvolin.search.presentation.screens.service.startservices.StartServicesFragment
import ru.telvolin.search.presentation.screens.service.servicedevice.ServiceDeviceFragment
import ru.telvolin.search.presentation.screens.service.familyinvite.FamilyInviteFragment
import ru.telvolin.search.presentation.screens.service.familyaccess.sponsors.SponsorsFragment
import stubs.server.Dependant
import android.widget.TextView
import ru.telvolin.search.presentation.screens.service.familyaccess.dependants.DependantsFragment
import ru.telvolin.search.presentation.screens.settings.profile.ProfileFragment
import ru.telvolin.search.presentation.screens.users.contacts.ContactsSelectFragment

/** Tariffs, subscriptions and family access. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionJobsTest {
    private val msisdn = "79161234567"

    private fun dialogs(activity: FragmentActivity): List<CustomAlertDialog> {
        fun all(fs: List<Fragment>): List<Fragment> = fs + fs.flatMap { all(it.childFragmentManager.fragments) }
        return all(activity.supportFragmentManager.fragments).filterIsInstance<CustomAlertDialog>()
    }

    private fun confirm(activity: FragmentActivity) {
        TestSearchApp.idle(300)
        dialogs(activity).last().requireView().findViewById<View>(R.id.btnDialogRight).performClick()
    }

    private fun mine() = server!!.subscriptions.values.filter { it.owner == msisdn }

    /** From the tariff screen the user connects the first tariff; the test pays for it once the server has it. */
    private fun connectFirstTariff(): MainActivity {
        val activity = TestSearchApp.signIn(msisdn)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is StartServicesFragment)
        val rv = activity.findViewById<RecyclerView>(R.id.rvSmartServices)
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        rv.getChildAt(0).findViewById<View>(R.id.btn).performClick()
        confirm(activity)
        val end = System.currentTimeMillis() + 5000
        while (mine().isEmpty() && System.currentTimeMillis() < end) TestSearchApp.idle(50)
        assertEquals("BLOCKED", mine().single().state)
        server!!.setSubscriptionPaid(msisdn)
        TestSearchApp.idle(4000)
        return activity
    }

    @Test
    fun firstTariffConnectedAfterPayment() {
        val activity = connectFirstTariff()
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is ServiceConnectedFragment)
        assertEquals("ACTIVATED", mine().single().state)
    }

    @Test
    fun connectedScreenSharesInviteAndGoesToMap() {
        val activity = connectFirstTariff()
        val share = Intent(Intent.ACTION_SEND).setType("text/plain")
        shadowOf(activity.packageManager).addResolveInfoForIntent(share, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "share.app"; name = "Share" }
        })
        activity.findViewById<View>(R.id.btnSendMessage1).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertTrue((chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)!!.isNotBlank())
        activity.findViewById<View>(R.id.btnNext).performClick()
        TestSearchApp.idle(3000)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is MainFragment)
    }

    @Test
    fun collarTariffConnectsAndSyncs() {
        val activity = TestSearchApp.signIn(msisdn)
        val rv = activity.findViewById<RecyclerView>(R.id.rvDevicesServices)
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        assertEquals(activity.getString(R.string.start_services_tracker_title), rv.getChildAt(1).findViewById<TextView>(R.id.tvName).text.toString())
        rv.getChildAt(0).findViewById<View>(R.id.btn).performClick()
        TestSearchApp.idle()
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is ServiceDeviceFragment)
        activity.findViewById<View>(R.id.btnConnect).performClick()
        confirm(activity)
        val end = System.currentTimeMillis() + 5000
        while (mine().isEmpty() && System.currentTimeMillis() < end) TestSearchApp.idle(50)
        assertEquals(listOf("service-light" to "BLOCKED"), mine().map { it.serviceId to it.state })
        server!!.setSubscriptionPaid(msisdn, "service-light")
        TestSearchApp.idle(6000)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is MainFragment)
        assertEquals("ACTIVATED", mine().single().state)
    }

    private fun invited(): MainActivity {
        server!!.setSubscriptionPaid("79160000009")
        server!!.dependants["dependant-1"] = Dependant("dependant-1", "79160000009", msisdn, "Сын", null, null)
        return TestSearchApp.signIn(msisdn).also { assertTrue(TestSearchApp.screen(it), TestSearchApp.top(it) is FamilyInviteFragment) }
    }

    @Test
    fun invitationOffersTariffChoice() {
        val activity = invited()
        activity.findViewById<View>(R.id.btnChoose).performClick()
        TestSearchApp.idle()
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is StartServicesFragment)
    }

    @Test
    fun acceptSponsor() {
        val activity = invited()
        activity.findViewById<View>(R.id.btnAccept).performClick()
        TestSearchApp.idle()
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is SponsorsFragment)
        val rv = activity.findViewById<RecyclerView>(R.id.rvSponsors)
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<View>(R.id.btnUser2) }.first().performClick()
        TestSearchApp.idle(300)
        dialogs(activity).lastOrNull()?.view?.findViewById<View>(R.id.btnDialogRight)?.performClick()
        TestSearchApp.idle(6000)
        assertTrue(server!!.dependants["dependant-1"]!!.accepted)
        assertEquals(listOf("service-dependant" to "ACTIVATED"), mine().map { it.serviceId to it.state })
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is MainFragment)
    }

    private fun paidOnMore(): MainActivity {
        server!!.setSubscriptionPaid(msisdn)
        val activity = TestSearchApp.signIn(msisdn)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is MainFragment)
        activity.findViewById<BottomNavigationView>(R.id.bnv).selectedItemId = R.id.action_more
        TestSearchApp.idle()
        return activity
    }

    /** Paid Базовый → Subscriptions → "Подключить" on Премиум → paid → Subscriptions again: Премиум connected → switch it off. */
    @Test
    fun switchThenCancelTariff() {
        val activity = paidOnMore()
        fun button(name: String): Button {
            activity.findViewById<BottomNavigationView>(R.id.bnv).selectedItemId = R.id.action_more
            TestSearchApp.idle()
            activity.findViewById<View>(R.id.llSubscriptions).performClick()
            TestSearchApp.idle(2000)
            assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is ServicesFragment)
            return rows(activity.findViewById(R.id.rvServices)).first { it.findViewById<TextView>(R.id.tvName).text == name }.findViewById(R.id.btn)
        }
        button("Премиум").performClick()
        TestSearchApp.idle(300)
        assertTrue(dialogs(activity).last().requireView().findViewById<TextView>(R.id.tvDialogMessage).text.isNotEmpty())
        confirm(activity)
        TestSearchApp.idle(3000)
        server!!.setSubscriptionPaid(msisdn, "service-general-premium")
        val premium = button("Премиум")
        assertEquals(TestSearchApp.screen(activity), activity.getString(R.string.services_btn_disconnect), premium.text)
        premium.performClick()
        confirm(activity)
        TestSearchApp.idle(3000)
        assertEquals(listOf("service-general-basic" to "CANCELED", "service-general-premium" to "CANCELED"), mine().map { it.serviceId to it.state })
    }

    @Test
    fun remoteSwitchOffLeadsToTariffs() {
        server!!.setSubscriptionPaid(msisdn)
        val activity = TestSearchApp.signIn(msisdn)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is MainFragment)
        val sub = mine().single()
        sub.state = "CANCELED"; sub.end = Instant.now()
        val data = server!!.pushData(msisdn, "ru.telvolin.m2m.events.BillingServiceDeactivated")
        Robolectric.setupService(SearchFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(bundleOf(*data.toList().toTypedArray())))
        TestSearchApp.idle()
        val app = activity.application
        val queued = WorkManager.getInstance(app).getWorkInfosByTag(FcmWorker::class.java.name).get()
        assertTrue(queued.toString(), queued.isNotEmpty())
        // work-testing is not served here: the worker runs as WorkManager would start it
        val params = WorkerParameters(queued[0].id, Data.Builder().putString("ru.telvolin.search.presentation.services.FcmWorker.EXTRA_KEY", "EXTRA_VALUE_BILLING_SERVICE_DEACTIVATED").build(),
            emptyList(), WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), WorkManagerImpl.getInstance(app).workTaskExecutor,
            WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> throw UnsupportedOperationException() }, ForegroundUpdater { _, _, _ -> throw UnsupportedOperationException() })
        FcmWorker(app, params).doWork()
        TestSearchApp.idle(3000)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is StartServicesFragment)
    }

    @Test
    fun familyHubOpensOnMyFamily() {
        val activity = paidOnMore()
        activity.findViewById<View>(R.id.llProfile).performClick()
        TestSearchApp.idle(2000)
        activity.findViewById<View>(R.id.llFamily).performClick()
        TestSearchApp.idle(2000)
        val hub = TestSearchApp.top(activity) as FamilyAccessFragment
        assertEquals(0, hub.requireView().findViewById<ViewPager>(R.id.pager).currentItem)
        assertTrue(hub.childFragmentManager.fragments.toString(), hub.childFragmentManager.fragments.any { it is FamilyAccessActiveFragment })
    }

    private fun family(activity: MainActivity): FamilyAccessFragment {
        if (TestSearchApp.top(activity) !is ProfileFragment) {
            activity.findViewById<View>(R.id.llProfile).performClick()
            TestSearchApp.idle(2000)
        }
        activity.findViewById<View>(R.id.llFamily).performClick()
        TestSearchApp.idle(2000)
        return TestSearchApp.top(activity) as FamilyAccessFragment
    }

    private fun rows(rv: RecyclerView): List<View> {
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /** More → Profile → Family → "Connect" on the sharing tariff → confirm → SHARING on the server; once paid, Family shows the members tab. */
    @Test
    fun turnOnFamilySharing() {
        val activity = paidOnMore()
        val hub = family(activity)
        val active = hub.childFragmentManager.fragments.filterIsInstance<FamilyAccessActiveFragment>().single()
        assertEquals(TestSearchApp.screen(activity), "Семейный доступ", active.requireView().findViewById<TextView>(R.id.tvName).text.toString())
        val btn = active.requireView().findViewById<Button>(R.id.btn)
        assertTrue(btn.isEnabled)
        btn.performClick()
        confirm(activity)
        TestSearchApp.idle(3000)
        assertEquals(listOf("service-general-basic" to "ACTIVATED", "service-sharing" to "BLOCKED"), mine().map { it.serviceId to it.state })
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is ProfileFragment)
        // unpaid: Family still offers the tariff
        assertTrue(family(activity).childFragmentManager.fragments.none { it is DependantsFragment })
        activity.onBackPressed()
        TestSearchApp.idle()
        server!!.setSubscriptionPaid(msisdn, "service-sharing")
        // the tariff tab reloads the subscriptions; Family picks its tab from them on the next visit
        family(activity)
        activity.onBackPressed()
        TestSearchApp.idle()
        assertTrue(family(activity).childFragmentManager.fragments.any { it is DependantsFragment })
    }

    /** With the collar tariff (LIGHT) Family opens on the invites and the sharing tariff can't be connected. */
    @Test
    fun sharingNotOfferedBesideLight() {
        server!!.setSubscriptionPaid(msisdn, "service-light")
        val activity = TestSearchApp.signIn(msisdn)
        activity.findViewById<BottomNavigationView>(R.id.bnv).selectedItemId = R.id.action_more
        TestSearchApp.idle()
        val hub = family(activity)
        assertEquals(1, hub.requireView().findViewById<ViewPager>(R.id.pager).currentItem)
        hub.requireView().findViewById<ViewPager>(R.id.pager).currentItem = 0
        TestSearchApp.idle(2000)
        val active = hub.childFragmentManager.fragments.filterIsInstance<FamilyAccessActiveFragment>().single().requireView()
        assertTrue(TestSearchApp.screen(activity), !active.findViewById<Button>(R.id.btn).isEnabled && active.findViewById<View>(R.id.tvNotEnabled).visibility == View.VISIBLE)
    }


    /** With sharing paid: More → Profile → Family → "add" → the phone-book contact [name] → OK. */
    private fun addFromPhoneBook(name: String): MainActivity {
        TestSearchApp.phoneBook("Мама" to "+7 916 555-44-33", "Я" to "+7 916 123-45-67")
        server!!.setSubscriptionPaid(msisdn)
        server!!.setSubscriptionPaid(msisdn, "service-sharing")
        val activity = TestSearchApp.signIn(msisdn)
        activity.findViewById<BottomNavigationView>(R.id.bnv).selectedItemId = R.id.action_more
        TestSearchApp.idle()
        val dependants = family(activity).childFragmentManager.fragments.filterIsInstance<DependantsFragment>().single()
        val rv = dependants.requireView().findViewById<RecyclerView>(R.id.rvDependants)
        rows(rv).mapNotNull { it.findViewById<View>(R.id.newUser) }.single().performClick()
        TestSearchApp.idle(2000)
        val select = TestSearchApp.top(activity) as ContactsSelectFragment
        rows(select.requireView().findViewById(R.id.rvContacts)).first { (it.findViewById<TextView>(R.id.tvContactName)?.text ?: "").contains(name) }.performClick()
        TestSearchApp.idle(2000)
        confirm(activity)
        TestSearchApp.idle(2000)
        return activity
    }

    /** With sharing paid: More → Profile → Family → "add" → pick a phone-book contact → OK → a member on the server; remove it → gone. */
    @Test
    fun addAndRemoveFamilyMember() {
        val activity = addFromPhoneBook("Мама")
        val member = server!!.dependants.values.single()
        assertEquals(listOf(msisdn, "79165554433", "Мама"), listOf(member.owner, member.msisdn, member.name))
        val current = (TestSearchApp.top(activity) as FamilyAccessFragment).childFragmentManager.fragments.filterIsInstance<DependantsFragment>().single()
        TestSearchApp.idle(2000)
        val row = rows(current.requireView().findViewById(R.id.rvDependants)).single { it.findViewById<TextView>(R.id.tvUserName)?.text == "Мама" }
        row.findViewById<View>(R.id.tvUserCommand2).performClick()
        confirm(activity)
        TestSearchApp.idle(2000)
        assertTrue(server!!.dependants.isEmpty())
        assertTrue(TestSearchApp.screen(activity), rows(current.requireView().findViewById(R.id.rvDependants)).none { it.findViewById<TextView>(R.id.tvUserName)?.text == "Мама" })
    }

    /** Picking one's own number → the server refuses (403) → the "can't add yourself" message; no member. */
    @Test
    fun ownNumberRefused() {
        val activity = addFromPhoneBook("Я")
        fun all(fs: List<Fragment>): List<Fragment> = fs + fs.flatMap { all(it.childFragmentManager.fragments) }
        val dialog = all(activity.supportFragmentManager.fragments).filterIsInstance<androidx.fragment.app.DialogFragment>().last().requireView()
        val texts = mutableListOf<String>()
        fun collect(v: View) { if (v is TextView) texts += v.text.toString(); if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) } }
        collect(dialog)
        assertTrue(texts.toString(), texts.any { it.contains(activity.getString(R.string.error_text_dependant_person_add_yourself)) })
        assertTrue(server!!.dependants.isEmpty())
    }
}
