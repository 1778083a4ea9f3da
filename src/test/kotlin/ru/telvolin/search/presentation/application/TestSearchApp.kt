package ru.telvolin.search.presentation.application

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import ru.telvolin.search.R
import ru.telvolin.search.presentation.MainActivity
import stubs.server.BackendServer

/**
 * The host's part, as a phone plays it, under Robolectric (which picks this class for [SearchApp]):
 * a fresh replacement backend on 127.0.0.1 with the setting that points the app at it, the manifest's
 * [InitializationContentProvider] created before the application, and the launcher activity.
 */
class TestSearchApp : SearchApp() {

    override fun onCreate() {
        server?.stop()
        server = BackendServer().start(0).also { System.setProperty("search.backend.url", it.baseUrl) }
        Robolectric.setupContentProvider(InitializationContentProvider::class.java, packageName)
        super.onCreate()
    }

    companion object {
        @JvmStatic
        var server: BackendServer? = null

        /** Lets the main thread and the app's background work run for [millis]. */
        @JvmStatic
        fun idle(millis: Long = 1000) {
            val end = System.currentTimeMillis() + millis
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(10)
            }
        }

        @JvmStatic
        fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

        /** The screen on top and the texts the user sees on it. */
        @JvmStatic
        fun screen(activity: FragmentActivity): String {
            val top = activity.supportFragmentManager.findFragmentById(R.id.container)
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
}
