/*
 * Click handler for the stories permission dialog. It first checks the common permissions and
 * requests any that are missing, putting background location first on Android Q and later. It then
 * checks whether the app is exempt from battery optimisation and, if it is not, opens the system
 * exemption request. Each outcome is stored in the fragment as DONE or REQUESTED, and only then is
 * the dialog closed. Answers arrive at the activity with request codes 142 and 109.
 */
package ru.telvolin.search.presentation.screens.autorisation.stories

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.core.app.ActivityCompat
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.utils.PermissionsUtil

/**
 * Обработчик клика для диалога разрешений
 *
 * @property shownDialog диалог разрешений, по клику на который запрашиваются системные разрешения
 * @property fragment фрагмент истории, в котором будет сохранено состояние разрешений в зависимости
 * от действий пользователя
 */
class StoriesFragmentShowPermissionMessagesDialogsInlinedApplyLambda1(
    private val shownDialog: CustomAlertDialog,
    private val fragment: StoriesFragment
) : CustomAlertDialog.OnDialogClickListener {

    override fun onClick(dialog: CustomAlertDialog) {
        val doneState = StoriesFragment.PermissionsPromptState.DONE
        val requestedState = StoriesFragment.PermissionsPromptState.REQUESTED
        // If the dialog has no activity, this falls back to false, so the state becomes REQUESTED
        // even though nothing was asked.
        val permsGranted = shownDialog.activity?.let { activity ->
            PermissionsUtil.isAllCommonPermissionsGranted(activity).also { isGranted ->
                if (!isGranted) {
                    //  Запрос на предоставление разрешений
                    ActivityCompat.requestPermissions(
                        activity, mutableListOf(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_CONTACTS
                        ).apply {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // Index 0 puts background location at the head of the requested
                                // array.
                                add(0, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                            }
                        }.toTypedArray(), REQUEST_CODE)
                }
            }
        } ?: false
        // DONE only when every permission was already granted at click time; a request just sent
        // counts as REQUESTED because the user has not answered yet.
        fragment.basePermissionsState = if (permsGranted) doneState else requestedState
        val batteryIgnored = shownDialog.activity?.let { activity ->
            var ignoringBattery = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val packageName = activity.packageName
                val pm = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
                if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                    //  Запрос отключения ограничений по энергопотреблению
                    try {
                        val intent = Intent()
                        intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                        intent.data = Uri.parse("package:$packageName")
                        activity.startActivityForResult(intent, 109)
                        // The flag is cleared only after the settings activity launches; if no
                        // activity handles the intent, the exception is caught, the flag stays
                        // true and the state becomes DONE.
                        ignoringBattery = false
                    } catch (e: ActivityNotFoundException) {
                    }
                }
            }
            ignoringBattery
        } ?: false
        fragment.batteryPermissionState = if (batteryIgnored) doneState else requestedState
        dialog.dismissInternal(false, false)
    }

    companion object {

        /**
         * Code for the runtime permission request; the battery exemption request uses 109.
         */
        private const val REQUEST_CODE = 142
    }
}
