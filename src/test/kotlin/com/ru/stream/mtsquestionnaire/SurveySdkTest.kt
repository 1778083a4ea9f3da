package com.ru.stream.mtsquestionnaire

import com.ru.stream.mtsquestionnaire.data_models.AppData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import ru.telvolin.search.presentation.application.TestSearchApp

/** The SDK against the replacement backend that the host (TestSearchApp) starts for each test. */
@RunWith(RobolectricTestRunner::class)
class SurveySdkTest {

    private fun appData() = AppData("search", null, "79160000001", null, "android", "15", "1.0")

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun registeredEventBringsThePollOfTheServer() {
        val sdk = TnpsSdkImpl(RuntimeEnvironment.getApplication(), null)
        val launched = mutableListOf<String>()
        sdk.start({ launched += it }, appData())
        sdk.registerEvent("event_test")
        waitFor { launched.isNotEmpty() }
        assertEquals(listOf(TestSearchApp.server!!.baseUrl + "survey/tnps-test"), launched)
    }

    @Test
    fun eventWithoutPollLaunchesNothing() {
        val sdk = TnpsSdkImpl(RuntimeEnvironment.getApplication(), null)
        var launched: String? = null
        sdk.start({ launched = it }, appData())
        sdk.registerEvent("event_unknown")
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()
        assertNull(launched)
    }
}
