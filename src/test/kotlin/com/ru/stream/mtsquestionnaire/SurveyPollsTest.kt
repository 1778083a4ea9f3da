package com.ru.stream.mtsquestionnaire

import com.ru.stream.mtsquestionnaire.cache.CacheManagerImpl
import com.ru.stream.mtsquestionnaire.data_models.PollToShow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SurveyPollsTest {

    private val sdk = TnpsSdkImpl(RuntimeEnvironment.getApplication(), null)
    private val cache = CacheManagerImpl(sdk.context)

    @Test
    fun delayedPollIsKeptInTheCacheFileAndExpiredOnesAreDropped() {
        sdk.pollManager.registeredPoll(PollToShow("1", "https://poll/1", 30, 600), null)
        sdk.pollManager.registeredPoll(PollToShow("2", "https://poll/2", 30, 0), null)

        assertTrue(File(sdk.context.cacheDir, "binary/Polls").exists())
        assertEquals(2, cache.getPolls().size)

        Thread.sleep(5)
        sdk.pollManager.removeExpiredPolls()
        assertEquals(1, cache.getPolls().size)
    }

    @Test
    fun pollWithoutDelayIsLaunchedAndNotCached() {
        var launched: String? = null
        sdk.pollManager.registeredPoll(PollToShow("3", "https://poll/3", 0, 600)) { launched = it }
        ShadowLooper.idleMainLooper()

        assertEquals("https://poll/3", launched)
        assertEquals(0, cache.getPolls().size)
    }
}
