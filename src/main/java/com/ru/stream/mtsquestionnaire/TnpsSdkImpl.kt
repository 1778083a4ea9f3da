/*
 * Creates a dedicated handler thread and wires the cache, repository, network observer, poll
 * manager, event manager and config manager together at construction. The public methods only post
 * closures to that thread, so their work runs serially in posting order and each call returns at
 * once. When a config arrives, its callback posts the creation of a new event worker and hands it
 * to the event manager. Pending polls from that worker go to the poll manager together with
 * launchPoll, which stays null until the start closure runs.
 */
package com.ru.stream.mtsquestionnaire

import android.content.Context
import android.os.Handler
import android.os.HandlerThread

import com.ru.stream.mtsquestionnaire.cache.CacheManager
import com.ru.stream.mtsquestionnaire.cache.CacheManagerImpl
import com.ru.stream.mtsquestionnaire.common.TnpsLogger
import com.ru.stream.mtsquestionnaire.config.ConfigManager
import com.ru.stream.mtsquestionnaire.config.ConfigManagerImpl
import com.ru.stream.mtsquestionnaire.connections.ConnectionChecker
import com.ru.stream.mtsquestionnaire.connections.NetworkObserver
import com.ru.stream.mtsquestionnaire.data_models.AppData
import com.ru.stream.mtsquestionnaire.events.EventManager
import com.ru.stream.mtsquestionnaire.events.EventManagerImpl
import com.ru.stream.mtsquestionnaire.events.EventWorkerImpl
import com.ru.stream.mtsquestionnaire.network.services.PollServiceImpl
import com.ru.stream.mtsquestionnaire.network.services.SettingsServiceImpl
import com.ru.stream.mtsquestionnaire.polls.PollManager
import com.ru.stream.mtsquestionnaire.polls.PollManagerImpl
import com.ru.stream.mtsquestionnaire.repository.Repository
import com.ru.stream.mtsquestionnaire.repository.RepositoryImpl

class TnpsSdkImpl(
    @JvmField val context: Context,
    logger: TnpsLogger?
) {

    @JvmField
    var sdkThread: HandlerThread
    @JvmField
    var sdkHandler: Handler

    @JvmField
    val cacheManager: CacheManager
    @JvmField
    internal val repository: Repository
    @JvmField
    internal val connectionChecker: NetworkObserver
    @JvmField
    val pollManager: PollManager
    @JvmField
    val eventManager: EventManager
    @JvmField
    internal val configManager: ConfigManager
    /**
     * Written by the start closure on the SDK thread; the volatile field lets a read on any other
     * thread see the latest callback.
     */
    @Volatile
    @JvmField
    var launchPoll: ((pollUrl: String) -> Unit)? = null


    init {
        // The thread has to be started before its looper is read, because the looper of a thread
        // that has not started is null.
        sdkThread = HandlerThread("TNPS_SDK_THREAD")
        sdkThread.start()
        sdkHandler = Handler(sdkThread.looper)

        cacheManager = CacheManagerImpl(context)
        repository = RepositoryImpl(cacheManager, SettingsServiceImpl(logger), PollServiceImpl(logger))
        connectionChecker = ConnectionChecker(context, logger)
        pollManager = PollManagerImpl(repository)
        eventManager = EventManagerImpl(logger)
        // Every config delivery builds a fresh event worker from that config's request interval
        // and registration timeout and initializes the event manager with it, posting the work so
        // that it runs on the SDK thread.
        configManager = ConfigManagerImpl(connectionChecker, repository, sdkHandler, logger) { config ->
            sdkHandler.post {
                val eventWorker = EventWorkerImpl(
                    repository,
                    connectionChecker,
                    config.requestInterval,
                    config.eventRegistrationTimeout,
                    logger
                ) { pendingPoll ->
                    logger?.logInfo("Transfer poll to pollManager -> $pendingPoll")
                    if (pendingPoll != null) {
                        // launchPoll is read when the poll arrives, not when the config arrived,
                        // so a later start call still reaches polls delivered afterwards.
                        pollManager.registeredPoll(pendingPoll, launchPoll)
                    }
                }
                logger?.logInfo("Received config -> $config")
                eventManager.initialize(eventWorker)
            }
        }
    }

    fun start(launchPoll: (pollUrl: String) -> Unit, appData: AppData) {
        sdkHandler.post(TnpsSdkImplStartClosure(this, launchPoll, appData))
    }

    fun pause() {
        sdkHandler.post(TnpsSdkImplPauseClosure(this))
    }

    fun resume() {
        sdkHandler.post(TnpsSdkImplResumeClosure(this))
    }

    fun registerEvent(eventId: String) {
        sdkHandler.post(TnpsSdkImplRegisterEventClosure(this, eventId))
    }
}
