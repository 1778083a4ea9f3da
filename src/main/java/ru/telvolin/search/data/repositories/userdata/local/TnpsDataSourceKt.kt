/*
 * Holds the preferences file name and keys that TnpsDataSourceImpl reads and writes. Java callers
 * see them on class TnpsDataSourceKt.
 */
@file:JvmName("TnpsDataSourceKt")

package ru.telvolin.search.data.repositories.userdata.local

const val KEY_TNPS_PREFERENCES = "ru.telvolin.search.tnps.KEY_TNPS_EVENTS_PREFERENCES"
const val KEY_TNPS_ON_SCREEN_EVENT_APP_STARTED_COUNTER =
    "ru.telvolin.search.tnps.KEY_TNPS_ON_SCREEN_EVENT_APP_STARTED_COUNTER"
const val KEY_TNPS_CACHED_POLLS = "ru.telvolin.search.tnps.KEY_TNPS_CACHED_POLLS"
