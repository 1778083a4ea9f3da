/*
 * Wraps the questionnaire SDK so the app can register it once, pass on pause and resume, send
 * events and the phone number, and keep a stack of poll URLs. register must run first: it stores
 * the enabled flag, builds the SDK with a logger that reports only errors, loads TnpsState from
 * the supplied source, and starts the SDK with app data and the poll callback. Every other method
 * returns at once when the feature is disabled, and throws IllegalStateException if register has
 * not run. isPaused starts true, so sendEvent drops events until onResume is called. Registration,
 * pause, resume and pop share one lock.
 */
package ru.telvolin.search.presentation.screens.common_components.tnps

import android.content.Context
import android.os.Build
import com.ru.stream.mtsquestionnaire.TnpsSdkImpl
import com.ru.stream.mtsquestionnaire.common.TnpsLogger
import com.ru.stream.mtsquestionnaire.data_models.AppData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

internal class TnpsImpl : Tnps {

    /**
     * Volatile, so the unlocked first check in each double-checked block sees writes made inside
     * the lock by other threads.
     */
    @Volatile
    private var isRegistered: Boolean = false
    @Volatile
    private var isPaused: Boolean = true
    /**
     * Set by register from loadFromDataSource and replaced by sendMsisdn; checkRegistered keeps
     * methods from reading it before register has set it.
     */
    private lateinit var tnpsState: TnpsState
    private lateinit var tnps: TnpsSdkImpl
    private lateinit var tnpsLogger: TnpsLogger
    private val lock = Any()
    /**
     * Each register call overwrites this flag, so a later call with isEnabled false turns every
     * method into a no-op, even after setup.
     */
    private var isFeatureDisabled: Boolean = false

    private fun checkRegistered() {
        if (!isRegistered) {
            throw IllegalStateException("Please setup the Tnps component")
        }
    }

    /**
     * Passes the live state to the caller; changes to its mutable cachedPolls stack are seen by
     * later pop and push calls.
     */
    override fun commit(changeState: (TnpsState) -> Unit) {
        if (isFeatureDisabled) return
        checkRegistered()
        changeState(tnpsState)
    }

    override fun onPause() {
        if (isFeatureDisabled) return
        checkRegistered()
        // Cheap check outside the lock, repeated inside it so two threads cannot both call
        // tnps.pause.
        if (!isPaused) {
            synchronized(lock) {
                if (!isPaused) {
                    isPaused = true
                    tnps.pause()
                }
            }
        }
    }

    override fun onResume() {
        if (isFeatureDisabled) return
        checkRegistered()
        if (isPaused) {
            synchronized(lock) {
                if (isPaused) {
                    isPaused = false
                    tnps.resume()
                }
            }
        }
    }

    /**
     * Returns the most recently pushed URL because the stack is last-in, first-out: after pushing
     * a and then b, the first pop gives b. Returns null when the stack is empty.
     */
    override fun popCachedPoll(): String? {
        if (isFeatureDisabled) return null
        checkRegistered()
        var poll: String? = null
        if (!tnpsState.cachedPolls.isEmpty()) {
            synchronized(lock) {
                if (!tnpsState.cachedPolls.isEmpty()) {
                    poll = tnpsState.cachedPolls.pop()
                }
            }
        }
        return poll
    }

    override fun pushPollToCache(url: String) {
        if (isFeatureDisabled) return
        checkRegistered()
        tnpsState.cachedPolls.push(url)
    }

    override fun register(
        context: Context,
        isEnabled: Boolean,
        launchPollCallback: (String) -> Unit,
        loadFromDataSource: () -> TnpsState,
    ) {
        isFeatureDisabled = !isEnabled
        if (isFeatureDisabled) return

        // Double-checked: after a successful setup, later register calls with another callback or
        // data source are ignored.
        if (!isRegistered) {
            synchronized(lock) {
                if (!isRegistered) {
                    this.isRegistered = true
                    this.tnpsLogger = object : TnpsLogger {
                        override fun logInfo(info: String) {}
                        override fun logError(exception: Exception) {
                            Timber.e("TNPS::error:$exception")
                        }
                    }
                    tnps = TnpsSdkImpl(context, tnpsLogger)
                    tnpsState = loadFromDataSource()

                    // Builds AppData from the loaded state with its two middle arguments null;
                    // sendMsisdn later sets msisdnMain on the repository's appData.
                    val appData = tnpsState.run {
                        AppData(
                            "<TNPS_APP_HASH>",
                            androidId,
                            null,
                            null,
                            operationSystem,
                            operationSystemVersion,
                            releaseVersion,
                        )
                    }

                    val pollListener: (String) -> Unit = { launchPollCallback(it) }

                    // The SDK starts only on API 19 and above, but registration is still marked on
                    // older devices.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        tnps.start(pollListener, appData)
                    }
                }
            }
        }
    }

    override fun sendEvent(event: TnpsEvents) {
        if (isFeatureDisabled || isPaused) return
        checkRegistered()
        // Each call launches on a new IO scope that no lifecycle cancels.
        CoroutineScope(Job() + Dispatchers.IO).launch {
            val tnpsEventId =
                when (event) {
                    TnpsEvents.APP_STARTED, TnpsEvents.ON_SCREEN -> {
                        // Start and on-screen events go out only when appStartedCounter exceeds 2:
                        // a counter of 3 sends, 2 drops.
                        if (tnpsState.appStartedCounter > 2) {
                            event.eventId
                        } else {
                            null
                        }
                    }

                    TnpsEvents.SEARCH_OPENED, TnpsEvents.TEST -> {
                        event.eventId
                    }
                }
            if (tnpsEventId != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    tnps.registerEvent(tnpsEventId)
                }
            }
        }
    }

    override fun sendMsisdn(msisdnMain: String) {
        if (isFeatureDisabled) return
        checkRegistered()
        // Only the first non-empty number is recorded; after that, hasMsisdn makes later calls
        // no-ops.
        if (msisdnMain.isNotEmpty()) {
            if (!tnpsState.hasMsisdn) {
                // The new state shares the same cachedPolls stack, so cached polls are kept.
                tnpsState =
                    TnpsState(
                        operationSystem = tnpsState.operationSystem,
                        operationSystemVersion = tnpsState.operationSystemVersion,
                        releaseVersion = tnpsState.releaseVersion,
                        androidId = tnpsState.androidId,
                        msisdnMain = msisdnMain,
                        appStartedCounter = tnpsState.appStartedCounter,
                        isStarted = tnpsState.isStarted,
                        hasMsisdn = true,
                        cachedPolls = tnpsState.cachedPolls,
                    )
                tnps.repository.appData?.msisdnMain = msisdnMain
            }
        }
    }
}
