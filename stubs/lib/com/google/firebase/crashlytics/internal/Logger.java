// Stand-in for Firebase Crashlytics' internal logger (outside service, not rebuilt here): logs to Logcat.
package com.google.firebase.crashlytics.internal;

import android.util.Log;

public class Logger {
    public void d(String text) {
        Log.d("FirebaseCrashlytics", text);
    }
}
