/*
 * Decides whether to prompt the user to open a device-specific settings screen, and stores the
 * answer as boolean skip flags in the private ProtectedApps SharedPreferences file.
 * checkExactDeviceOptimizationsSettings reads the skip flag and looks for the first intent that
 * resolves to an activity. It shows a non-cancelable StartPermissionsDialog for that intent and
 * reports the outcome through onAccept or onCancel. The flag is written by the dialog's checkbox,
 * or automatically when no intent resolves; shouldShowSettingsDialog reads it back for two fixed
 * keys.
 */
package ru.telvolin.search.presentation.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import ru.telvolin.search.presentation.dialogs.StartPermissionsDialog

object BackgroundUtils {

    /**
     * A key that is absent yields defaultValue, which is false unless given.
     */
    fun getSkipFlagPreference(context: Context, key: String, defaultValue: Boolean = false): Boolean {
        val preferences = context.getSharedPreferences(
            "ProtectedApps", Context.MODE_PRIVATE)
        return preferences.getBoolean(key, defaultValue)
    }


    /**
     * sharedPreferencesName is used as a key inside ProtectedApps, not as a file name. On the skip
     * path and the no-match path, onCancel runs before this method returns.
     */
    fun checkExactDeviceOptimizationsSettings(activity: Activity, intents: List<Intent?>, sharedPreferencesName: String, message: String, onAccept: (Activity, Intent) -> Unit, onCancel: () -> Unit) {
        var hasExactOptimization = false
        val skipDialogOnNextStart = getSkipFlagPreference(activity, sharedPreferencesName)
        if (skipDialogOnNextStart) {
            onCancel.invoke()
            return
        }
        for (intent: Intent? in intents) {
            if (intent != null) {
                // A failure in queryIntentActivities is swallowed, so that intent counts as
                // unresolved and the loop moves on.
                try {
                    val list: List<*> =
                        activity.packageManager.queryIntentActivities(
                            intent,
                            PackageManager.MATCH_DEFAULT_ONLY
                        )
                    if (list.size > 0) {
                        hasExactOptimization = true
                    }
                } catch (ignored: java.lang.Exception) {
                }
            }
            // Only the first resolving intent gets a dialog; the break ends the scan, so the
            // method returns while the dialog is still showing.
            if (hasExactOptimization && intent != null) {
                val dialog = StartPermissionsDialog(activity, message)
                dialog.mOnDialogClickListener = object : StartPermissionsDialog.OnDialogClickListener {
                    override fun onSettingsClick(dialog: StartPermissionsDialog) {
                        onAccept.invoke(activity, intent)
                        dialog.dismiss()
                    }

                    override fun onDontShowCheck(dialog: StartPermissionsDialog, isChecked: Boolean) {
                        setSkipDialogOnNextStartPreference(activity, sharedPreferencesName, isChecked)
                    }

                    override fun onCancelClick(dialog: StartPermissionsDialog) {
                        onCancel.invoke()
                        dialog.dismiss()
                    }
                }
                // Because the dialog is non-cancelable, back press or an outside touch cannot
                // close it; only its buttons do, and each button runs a callback first.
                dialog.setCancelable(false)
                dialog.show()
                break
            }
        }
        // When no intent resolves, the skip flag is stored as true, so every later call goes
        // straight to onCancel.
        if (!hasExactOptimization) {
            setSkipDialogOnNextStartPreference(activity, sharedPreferencesName, true)
            onCancel.invoke()
        }
    }


    fun setSkipDialogOnNextStartPreference(context: Context, key: String, isSkip: Boolean) {
        val preferences = context.getSharedPreferences(
            "ProtectedApps", Context.MODE_PRIVATE)
        // apply() writes to disk in the background, but getSkipFlagPreference sees the new value
        // at once.
        preferences.edit()
            .putBoolean(key, isSkip)
            .apply()
    }

    /**
     * Returns true unless the flag for this type is stored as true; a missing flag counts as not
     * skipped.
     */
    fun shouldShowSettingsDialog(context: Context, deviceSettingsType: DeviceSettingsType): Boolean {
        val key = when (deviceSettingsType) {
            DeviceSettingsType.AUTO_START_OPTIMIZATION -> {
                "skipProtectedAppCheck"
            }
            DeviceSettingsType.BACKGROUND_WORK_OPTIMIZATION -> {
                "KEY_SKIP_BACKGROUND_WORK_OPTIMIZATION_CHECK"
            }
        }
        return !getSkipFlagPreference(context, key)
    }

    enum class DeviceSettingsType {
        AUTO_START_OPTIMIZATION,
        BACKGROUND_WORK_OPTIMIZATION
    }
}
