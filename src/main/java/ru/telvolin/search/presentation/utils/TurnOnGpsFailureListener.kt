/*
 * Handles a failed location-settings task: for a ResolvableApiException it shows the system
 * resolution dialog, and it ignores every other exception.
 */
package ru.telvolin.search.presentation.utils

import android.app.Activity
import android.content.IntentSender
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener
import timber.log.Timber

class TurnOnGpsFailureListener(private val activity: Activity) : OnFailureListener {

    override fun onFailure(e: Exception) {
        when (e) {
            is ResolvableApiException -> {
                try {
                    // The outcome comes back to the activity's onActivityResult with request code
                    // 9090.
                    e.startResolutionForResult(activity, 9090)
                } catch (sendEx: IntentSender.SendIntentException) {
                    Timber.e(sendEx)
                }
            }
        }
    }
}
