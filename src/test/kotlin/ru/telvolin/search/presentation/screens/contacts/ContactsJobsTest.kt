package ru.telvolin.search.presentation.screens.contacts

import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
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
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ru.telvolin.search.presentation.MainActivity
import ru.telvolin.search.presentation.screens.service.ServicesFragment
import android.widget.TextView
import android.widget.CompoundButton
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.shadows.ShadowDialog
import ru.telvolin.search.presentation.screens.cropp.CroppFragment
import java.io.File
import ru.telvolin.search.presentation.screens.main.MainFragment
import ru.telvolin.search.presentation.screens.users.settings.UserSettingFragment
import ru.telvolin.search.presentation.screens.settings.confidentiality.watchers.WatchersFragment
import ru.telvolin.search.presentation.screens.users.contact.ContactFragment
import ru.telvolin.search.presentation.screens.settings.confidentiality.hiddenusers.HiddenUsersFragment
import ru.telvolin.search.presentation.widget.AvatarView
import ru.telvolin.search.data.models.contactinfo.ContactInfo

/** The contacts tab and what hangs off it. */
@RunWith(RobolectricTestRunner::class)
class ContactsJobsTest {
    private val me = "79161234567"

    /** Bottom navigation → Contacts lists the tracked people. */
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

    /** Contacts tab → "requests" line → allow the one who asked to see me; a request that comes later is counted on the open tab. */
    @Test
    fun allowIncomingRequest() {
        server!!.setSubscriptionPaid(me)
        val ids = listOf("79160000009" to "Папа", "79160000008" to "Дед").map { (msisdn, name) ->
            server!!.addAccount(msisdn, name)
            server!!.addContact(msisdn, me, "Сын", 55.75, 37.61)
        }
        server!!.contacts[ids[0]]!!.status = "SENT_FOR_APPROVAL"
        val activity = TestSearchApp.signIn(me)
        activity.navigationBar.selectedItemId = R.id.action_contacts
        TestSearchApp.idle(2000)
        val count = { activity.findViewById<TextView>(R.id.requestCount).text.toString() }
        assertEquals(TestSearchApp.screen(activity), "1", count())
        // a second request; five minutes on, the app comes back to the front and fetches the requests again
        server!!.contacts[ids[1]]!!.status = "SENT_FOR_APPROVAL"
        (TestSearchApp.top(activity)!!.childFragmentManager.fragments.first { it is UsersFragment } as UsersFragment).presenter.watchers.resetUpdating()
        TestSearchApp.activities.last().pause().stop().start().resume()
        TestSearchApp.idle(2000)
        assertEquals(TestSearchApp.screen(activity), "2", count())
        activity.findViewById<View>(R.id.llQueries).performClick()
        TestSearchApp.idle(2000)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is QueriesFragment)
        activity.findViewById<View>(R.id.btnUser2).performClick()
        TestSearchApp.idle()
        TestSearchApp.top(activity)!!.childFragmentManager.fragments.last().requireView().findViewById<View>(R.id.btnDialogRight).performClick()
        TestSearchApp.idle(2000)
        assertEquals(TestSearchApp.screen(activity), 1, ids.count { server!!.contacts[it]!!.status == "APPROVED" })
    }

    /** More → Settings → Favourites → tap a contact marks it favourite on the server. */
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

    /**
     * More → Settings → Confidentiality → Hidden users → "+" → a contact, for two contacts: each is listed hidden
     * and leaves the map's quick bar and the Contacts list; the hidden row's first command (un-hide) brings Мама back.
     */
    @Test
    fun hideContacts() {
        server!!.setSubscriptionPaid(me)
        val mom = server!!.addContact(me, "79160000001", "Мама", 55.75, 37.61)
        val dad = server!!.addContact(me, "79160000002", "Папа", 55.70, 37.50)
        listOf(mom, dad).forEach { server!!.contacts[it]!!.isFavorite = true }
        val activity = TestSearchApp.signIn(me)
        val bar = { // the map's quick bar (favourites)
            val map = (TestSearchApp.top(activity) as MainFragment).requireView()
            listOf(R.id.avFavorite1, R.id.avFavorite2, R.id.avFavorite3).mapNotNull { (map.findViewById<AvatarView>(it).container as ContactInfo?)?.name }
        }
        assertEquals(setOf("Мама", "Папа"), bar().toSet())
        activity.navigationBar.selectedItemId = R.id.action_more
        TestSearchApp.idle()
        for (id in listOf(R.id.llSettings, R.id.llConfidentiality, R.id.llHiddenContacts)) {
            activity.findViewById<View>(id).performClick()
            TestSearchApp.idle(2000)
        }
        for (name in listOf("Мама", "Папа")) {
            val hidden = activity.findViewById<RecyclerView>(R.id.rvUsers)
            hidden.findViewHolderForAdapterPosition(hidden.adapter!!.itemCount - 1)!!.itemView.performClick()
            TestSearchApp.idle(2000)
            val list = activity.findViewById<RecyclerView>(R.id.rvContacts)
            (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvUserName).text == name }
                .findViewById<View>(R.id.llUser).performClick()
            TestSearchApp.idle(2000)
            assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is HiddenUsersFragment && TestSearchApp.screen(activity).contains(name))
        }
        assertTrue(server!!.contacts[mom]!!.isHidden && server!!.contacts[dad]!!.isHidden)
        activity.findViewById<View>(R.id.tvUserCommand1).performClick()
        TestSearchApp.idle(2000)
        assertFalse(TestSearchApp.screen(activity), server!!.contacts[mom]!!.isHidden || TestSearchApp.screen(activity).contains("Мама"))
        activity.navigationBar.selectedItemId = R.id.action_main
        TestSearchApp.idle(2000)
        assertEquals(listOf("Мама"), bar())
        activity.navigationBar.selectedItemId = R.id.action_contacts
        TestSearchApp.idle(2000)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.screen(activity).contains("Мама") && !TestSearchApp.screen(activity).contains("Папа"))
    }

    /** Contacts tab → tap a refused contact → "repeat request" sends the consent SMS again. */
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

    /** Contacts tab → "change" on a contact → new name → save renames it on the server. */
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

    /** Contacts → "+" → pick a phone-book entry → the form → "create" → continue: the contact is asked for consent. */
    @Test
    fun addContactFromPhoneBook() {
        server!!.setSubscriptionPaid(me)
        server!!.addAccount("79160000002", "Аня")
        val activity = addFromPhoneBook(R.id.add)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is ContactsFragment)
        val added = server!!.contacts.values.single { it.owner == me && it.msisdn == "79160000002" }
        assertEquals(TestSearchApp.screen(activity), "SENT_FOR_APPROVAL", added.status)
        assertEquals("Бабушка Аня", added.name)
    }

    /** The tariff's contact limit reached → the server refuses (403), the limit dialog offers another tariff → Services. */
    @Test
    fun contactLimitOffersSubscriptionChange() {
        server!!.setSubscriptionPaid(me)
        for (i in 1..5) server!!.addContact(me, "7916000001$i", "Контакт $i", 55.75, 37.61)
        val activity = addFromPhoneBook(R.id.newUser)
        val dialog = TestSearchApp.top(activity)!!.childFragmentManager.fragments.last().requireView()
        assertEquals(TestSearchApp.screen(activity), activity.getString(R.string.error_text_user_creating_contact_limit),
            dialog.findViewById<TextView>(R.id.tvDialogTitle)?.text?.toString())
        assertTrue(server!!.contacts.values.none { it.msisdn == "79160000002" })
        dialog.findViewById<View>(R.id.btnDialogFirst).performClick()
        TestSearchApp.idle(2000)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is ServicesFragment)
    }

    /** A person already among my contacts → the server refuses (409) and the app says so, keeping the one contact. */
    @Test
    fun existingContactIsReported() {
        server!!.setSubscriptionPaid(me)
        server!!.addContact(me, "79160000002", "Аня", 55.75, 37.61)
        val activity = addFromPhoneBook(R.id.newUser)
        val screen = TestSearchApp.screen(activity) + TestSearchApp.top(activity)!!.childFragmentManager.fragments.lastOrNull()?.view?.let { dialog ->
            (dialog.findViewById<TextView>(R.id.tvDialogTitle)?.text ?: "").toString() + (dialog.findViewById<TextView>(R.id.tvDialogMessage)?.text ?: "")
        }
        assertTrue(screen, screen.contains(activity.getString(R.string.error_text_user_creating_allready_exist, "+7 (916) 000-00-02")))
        assertEquals(1, server!!.contacts.values.count { it.msisdn == "79160000002" })
    }

    /** The phone book holds one person; the user adds them with the Contacts tab's [plus] button and confirms the form. */
    private fun addFromPhoneBook(plus: Int): MainActivity {
        TestSearchApp.phoneBook("Бабушка Аня" to "+7 916 000-00-02")
        val activity = TestSearchApp.signIn(me)
        activity.navigationBar.selectedItemId = R.id.action_contacts
        TestSearchApp.idle(2000)
        activity.findViewById<View>(plus).performClick()
        TestSearchApp.idle(2000)
        val list = activity.findViewById<RecyclerView>(R.id.rvContacts)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        TestSearchApp.idle(2000)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is ContactFragment)
        shadowOf(activity).clickMenuItem(R.id.miCreate)
        TestSearchApp.idle()
        TestSearchApp.top(activity)!!.childFragmentManager.fragments.last().requireView().findViewById<View>(R.id.btnDialogRight).performClick()
        TestSearchApp.idle(3000)
        return activity
    }


    /**
     * Map → the contact's card → settings → "show on map" off and "low battery" on (kept on the contact),
     * then "my location" off (Мама, who sees me, no longer may).
     */
    @Test
    fun perContactSettings() {
        server!!.setSubscriptionPaid(me)
        server!!.addAccount("79160000001", "Мама")
        val id = server!!.addContact(me, "79160000001", "Мама", 55.75, 37.61)
        val herView = server!!.addContact("79160000001", me, "Сын", 55.70, 37.50)
        val activity = TestSearchApp.signIn(me)
        val map = TestSearchApp.top(activity) as MainFragment
        map.onMapReady()
        playMap(map)
        map.onMapPointClick(id)
        playMap(map)
        activity.findViewById<View>(R.id.llSettings).performClick()
        TestSearchApp.idle(2000)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is UserSettingFragment)
        val myLocation = activity.findViewById<CompoundButton>(R.id.swtMyLocation)
        assertTrue(TestSearchApp.screen(activity), myLocation.isShown && myLocation.isChecked)
        activity.findViewById<CompoundButton>(R.id.swtMap).performClick()
        TestSearchApp.idle(2000)
        assertEquals(TestSearchApp.screen(activity), false, server!!.contacts[id]!!.showOnMap)
        activity.findViewById<CompoundButton>(R.id.swtLowBattery).performClick()
        TestSearchApp.idle(2000)
        assertEquals(TestSearchApp.screen(activity), true, server!!.contacts[id]!!.notifyLowBattery)
        myLocation.performClick()
        TestSearchApp.idle(2000)
        assertEquals(TestSearchApp.screen(activity), "REFUSED", server!!.contacts[herView]!!.status)
        assertEquals(false, server!!.contacts[id]!!.showOnMap)
    }

    /** Plays the map page: each JS command the app sends is done, then the next one comes. */
    private fun playMap(map: MainFragment) {
        repeat(30) {
            TestSearchApp.idle(100)
            map.onCommandDone()
        }
        TestSearchApp.idle()
    }

    /** More → Profile → "who sees me" → "disallow" on Мама (shown by her number): she no longer sees me and leaves the list. */
    @Test
    fun disallowWatcher() {
        server!!.setSubscriptionPaid(me)
        server!!.addAccount("79160000001", "Мама")
        val herView = server!!.addContact("79160000001", me, "Сын", 55.70, 37.50)
        val activity = TestSearchApp.signIn(me)
        activity.navigationBar.selectedItemId = R.id.action_more
        TestSearchApp.idle()
        activity.findViewById<View>(R.id.llProfile).performClick()
        TestSearchApp.idle(2000)
        activity.findViewById<View>(R.id.llWatchers).performClick()
        TestSearchApp.idle(2000)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is WatchersFragment && TestSearchApp.screen(activity).contains("000-00-01"))
        activity.findViewById<View>(R.id.tvUserCommand1).performClick()
        TestSearchApp.idle(2000)
        assertEquals(TestSearchApp.screen(activity), "REFUSED", server!!.contacts[herView]!!.status)
        assertTrue(TestSearchApp.screen(activity), !TestSearchApp.screen(activity).contains("000-00-01"))
    }

    /** Contacts → "+" → new contact → avatar → "choose photo" → the gallery's picture → crop → the contact is saved with it. */
    @Test
    fun pickAndCropAvatar() {
        server!!.setSubscriptionPaid(me)
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        val pick = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(pick, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.gallery"; name = "com.example.gallery.Pick" }
        })
        val activity = TestSearchApp.signIn(me)
        activity.navigationBar.selectedItemId = R.id.action_contacts
        TestSearchApp.idle(2000)
        activity.findViewById<View>(R.id.add).performClick()
        TestSearchApp.idle(2000)
        activity.findViewById<View>(R.id.newContact).performClick()
        TestSearchApp.idle(2000)
        activity.findViewById<EditText>(R.id.etName).setText("Дед")
        activity.findViewById<EditText>(R.id.etPhone).setText("9160000003")
        activity.findViewById<View>(R.id.avAvatar).performClick()
        TestSearchApp.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.choosePhoto).performClick()
        TestSearchApp.idle()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, started.intent.action)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/7")))
        TestSearchApp.idle(2000)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is CroppFragment)
        shadowOf(activity).clickMenuItem(R.id.miCreate)
        TestSearchApp.idle(2000)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is ContactFragment)
        shadowOf(activity).clickMenuItem(R.id.miCreate)
        TestSearchApp.idle()
        TestSearchApp.top(activity)!!.childFragmentManager.fragments.last().requireView().findViewById<View>(R.id.btnDialogRight).performClick()
        TestSearchApp.idle(3000)
        val saved = server!!.contacts.values.single { it.owner == me && it.msisdn == "79160000003" }
        assertTrue(TestSearchApp.screen(activity), saved.avatar.startsWith("data:image"))
    }

    /** The phone's media store with one 300×200 picture. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
            val file = File.createTempFile("picture", ".png")
            file.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        }
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor? = null
        override fun getType(uri: Uri): String = "image/png"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
