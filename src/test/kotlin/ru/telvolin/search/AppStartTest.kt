package ru.telvolin.search

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.telvolin.search.presentation.application.TestSearchApp

/** README's start command: the app started from its manifest, printing the first screen. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appStartsOnItsFirstScreen() {
        val shown = TestSearchApp.screen(TestSearchApp.launch())
        println(shown)
        assertTrue(shown, shown.startsWith("Screen: "))
    }
}
