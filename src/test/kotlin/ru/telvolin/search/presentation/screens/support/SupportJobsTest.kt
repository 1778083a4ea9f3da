package ru.telvolin.search.presentation.screens.support

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.Fragment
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
import ru.telvolin.search.presentation.dialogs.RatingDialog
import ru.telvolin.search.presentation.screens.support.aboutapp.AboutAppFragment
import ru.telvolin.search.presentation.screens.support.faq.FaqBrowserFragment
import ru.telvolin.search.presentation.screens.support.sendmessage.SendMessageFragment

/** Support hub, FAQ, feedback, about and rating. */
@RunWith(RobolectricTestRunner::class)
class SupportJobsTest {
    private val me = "79161234567"

    private fun openSupport(): MainActivity {
        server!!.setSubscriptionPaid(me)
        val activity = TestSearchApp.signIn(me)
        activity.findViewById<View>(R.id.action_more).performClick()
        TestSearchApp.idle()
        activity.findViewById<View>(R.id.llSupport).performClick()
        TestSearchApp.idle()
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is SupportFragment)
        return activity
    }

    private fun tap(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        TestSearchApp.idle()
    }

    @Test
    fun faqOpensTheWebFaq() {
        val activity = openSupport()
        tap(activity, R.id.llFaq)
        val faq = TestSearchApp.top(activity) as FaqBrowserFragment
        assertTrue(shadowOf(faq.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl.startsWith("http"))
    }

    @Test
    fun feedbackReachesTheServer() {
        val activity = openSupport()
        tap(activity, R.id.llLink)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is SendMessageFragment)
        activity.findViewById<EditText>(R.id.etMessage).setText("Карта не грузится")
        activity.findViewById<EditText>(R.id.etEmail).setText("ivan@corp.mail.ru")
        TestSearchApp.idle()
        activity.toolbar.menu.performIdentifierAction(R.id.miSend, 0)
        TestSearchApp.idle(3000)
        val message = server!!.supportMessages().single()["message"].asString
        assertTrue(message, message.contains("Карта не грузится\nВерсия "))
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is SupportFragment)
    }

    @Test
    fun aboutShowsVersionAndHighRatingOpensStore() {
        val activity = openSupport()
        tap(activity, R.id.llAboutApp)
        assertTrue(TestSearchApp.screen(activity), TestSearchApp.top(activity) is AboutAppFragment)
        assertTrue(activity.findViewById<TextView>(R.id.tvVersion).text.contains("3144"))
        tap(activity, R.id.llRateApp)
        fun all(fs: List<Fragment>): List<Fragment> = fs + fs.flatMap { all(it.childFragmentManager.fragments) }
        val dialog = all(activity.supportFragmentManager.fragments).filterIsInstance<RatingDialog>().single()
        dialog.requireView().findViewById<RatingBar>(R.id.rbScore).rating = 5f
        dialog.requireView().findViewById<View>(R.id.btnDialogOk).performClick()
        TestSearchApp.idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString!!.contains("id=ru.telvolin.search"))
    }
}
