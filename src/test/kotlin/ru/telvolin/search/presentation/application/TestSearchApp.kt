package ru.telvolin.search.presentation.application

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.os.PowerManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.work.impl.WorkManagerImpl
import com.activeandroid.Cache
import org.greenrobot.eventbus.EventBus
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import org.robolectric.TestLifecycleApplication
import org.robolectric.android.controller.ActivityController
import timber.log.Timber
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.telvolin.search.R
import ru.telvolin.search.presentation.MainActivity
import ru.telvolin.search.presentation.screens.autorisation.stories.StoriesFragment
import stubs.server.BackendServer
import stubs.server.signIn

/**
 * The host's part, as a phone plays it, under Robolectric (which picks this class for [SearchApp]):
 * a fresh replacement backend on 127.0.0.1 with the setting that points the app at it, the manifest's
 * [InitializationContentProvider] created before the application, and the launcher activity.
 */
class TestSearchApp : SearchApp(), TestLifecycleApplication {

    override fun onCreate() {
        freshProcess()
        server?.stop()
        server = BackendServer().start(0).also { System.setProperty("search.backend.url", it.baseUrl) }
        Robolectric.setupContentProvider(InitializationContentProvider::class.java, packageName)
        super.onCreate()
        if (System.getProperty("test.log") != null) Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) = println("LOG $message" + (t?.let { "\n" + Log.getStackTraceString(it) } ?: ""))
        })
    }

    /**
     * A phone starts the app in a new process; Robolectric keeps one between tests, so what the app and
     * its libraries hold in statics starts anew here.
     */
    private fun freshProcess() {
        WorkManagerImpl.setDelegate(null)
        Timber.uprootAll()
        reset(ComponentRegistry.Companion::class.java)
        reset(Cache::class.java, "sIsInitialized")
        reset(EventBus::class.java, "defaultInstance")
        Class.forName("com.arellomobile.mvp.MvpDelegate").declaredFields.filter { Modifier.isStatic(it.modifiers) && Map::class.java.isAssignableFrom(it.type) }
            .forEach { it.isAccessible = true; (it.get(null) as MutableMap<*, *>).clear() }
    }

    private fun reset(type: Class<*>, vararg names: String) = type.declaredFields
        .filter { Modifier.isStatic(it.modifiers) && !Modifier.isFinal(it.modifiers) && (names.isEmpty() || it.name in names) }
        .forEach { it.isAccessible = true; it.set(null, if (it.type == Boolean::class.javaPrimitiveType) false else null) }

    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    /** The user closes the app. */
    override fun afterTest(method: Method) {
        activities.forEach { runCatching { it.pause().stop().destroy() } }
        activities.clear()
    }

    companion object {
        @JvmStatic
        var server: BackendServer? = null

        val activities = mutableListOf<ActivityController<MainActivity>>()

        /** Lets the main thread and the app's background work run for [millis]. */
        @JvmStatic
        fun idle(millis: Long = 1000) {
            val end = System.currentTimeMillis() + millis
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(10)
            }
        }

        /** The user has allowed on the phone all that the app asks for: its permissions and no battery optimisation. */
        @JvmStatic
        fun allowAll() {
            val app = RuntimeEnvironment.getApplication()
            val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
            shadowOf(app).grantPermissions(*info.requestedPermissions)
            shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        }

        @JvmStatic
        fun launch(allowAll: Boolean = true): MainActivity {
            if (allowAll) allowAll()
            val controller = Robolectric.buildActivity(MainActivity::class.java)
            activities += controller
            return controller.setup().get().also { idle() }
        }

        /**
         * A new user signs in: past the stories, taps "Войти", and on the SSO page (which the WebView
         * can't show here, so it is played as the page would be) enters [msisdn]; the page's redirect
         * goes to the app's WebView client.
         */
        @JvmStatic
        fun signIn(msisdn: String): MainActivity {
            val activity = launch()
            if (top(activity) is StoriesFragment) activity.onBackPressed()
            idle()
            activity.findViewById<View>(R.id.btnAutorisation).performClick()
            idle()
            val web = activity.findViewById<WebView>(R.id.webView)
            shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, server!!.signIn(shadowOf(web).lastLoadedUrl, msisdn))
            idle(3000)
            return activity
        }

        /** The phone's address book holds [entries] (name to number), as the contacts provider of a phone answers the app's queries. */
        @JvmStatic
        fun phoneBook(vararg entries: Pair<String, String>) {
            PhoneBook.entries = entries.toList()
            Robolectric.setupContentProvider(PhoneBook::class.java, ContactsContract.AUTHORITY)
        }

        @JvmStatic
        fun top(activity: FragmentActivity) = activity.supportFragmentManager.findFragmentById(R.id.container)

        /** The screen on top and the texts the user sees on it. */
        @JvmStatic
        fun screen(activity: FragmentActivity): String {
            val top = top(activity)
            val seen = mutableListOf<String>()
            fun texts(view: View) {
                if (view.visibility != View.VISIBLE) return
                if (view is TextView && view.text.isNotBlank()) seen += view.text.toString()
                if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i))
            }
            texts(activity.window.decorView)
            return "Screen: ${top?.javaClass?.simpleName}\n" + seen.joinToString("\n") { "  $it" }
        }
    }

    class PhoneBook : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor =
            when (uri) {
                ContactsContract.Contacts.CONTENT_URI -> MatrixCursor(arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER))
                    .apply { entries.forEachIndexed { i, (name, _) -> addRow(arrayOf<Any>(i + 1, name, 1)) } }
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI -> MatrixCursor(arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    .apply { args?.firstOrNull()?.toIntOrNull()?.let { entries.getOrNull(it - 1) }?.let { addRow(arrayOf<Any>(it.second)) } }
                else -> MatrixCursor(projection ?: arrayOf("_id"))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            var entries = listOf<Pair<String, String>>()
        }
    }
}
