// Stand-in for Firebase Analytics (outside service, not rebuilt here): events go nowhere.
package com.google.firebase.analytics

import android.os.Bundle

class FirebaseAnalytics internal constructor() {
    fun logEvent(name: String?, params: Bundle?) = Unit

    fun setUserProperty(name: String?, value: String?) = Unit

    fun resetAnalyticsData() = Unit
}
