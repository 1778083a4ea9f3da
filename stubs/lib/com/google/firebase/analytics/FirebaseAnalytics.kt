// Stand-in for Firebase Analytics (outside service, not rebuilt here): events go nowhere, only to the device log (tag FA).
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics internal constructor() {
    fun logEvent(name: String?, params: Bundle?) {
        Log.v("FA", "Logging event: name=$name, params=${params?.keySet()?.sorted()?.associateWith { params.get(it) }}")
    }

    fun setUserProperty(name: String?, value: String?) = Unit

    fun resetAnalyticsData() = Unit
}
