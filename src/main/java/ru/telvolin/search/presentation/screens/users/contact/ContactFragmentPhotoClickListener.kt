/*
 * Handles the three buttons of the contact photo bottom sheet, chosen by swich. Value 0 takes a
 * photo with the camera after checking camera permission, 1 picks a photo from the gallery, and 2
 * asks for confirmation before removing the photo. Camera and gallery results return to
 * ContactFragment under one shared request code. Every branch closes the bottom sheet.
 */
package ru.telvolin.search.presentation.screens.users.contact

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.telvolin.search.R
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.utils.ImagePickerUtil

/**
 * dialog and target are typed Any and cast in each branch, so objects of another type fail with
 * ClassCastException when clicked.
 */
internal class ContactFragmentPhotoClickListener(
    private val swich: Int, private val dialog: Any, private val target: Any, private val flag: Boolean
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (swich) {
            0 -> {
                val fragment = target as BaseFragment
                val activity = fragment.activity
                var cameraPermissionGranted = false
                if (activity != null) {
                    // Below Android 6.0 the check counts as passed, because permissions are
                    // granted at install; from 6.0 on, the permission must be granted at runtime.
                    // If activity is null, the flag stays false and nothing is launched.
                    cameraPermissionGranted =
                        !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                                ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) !=
                                PackageManager.PERMISSION_GRANTED)
                    // After the request, the camera is not opened on this click; the user has to
                    // tap again once permission is granted.
                    if (!cameraPermissionGranted) {
                        // Запрос разрешения на камеру
                        ActivityCompat.requestPermissions(
                            activity, arrayOf(Manifest.permission.CAMERA),
                            111
                        )
                    }
                }
                if (cameraPermissionGranted) {
                    val intent = ImagePickerUtil.getCameraIntent((target as ContactFragment).context)
                    // A null intent skips the launch, but the sheet still closes.
                    if (null != intent) {
                        // Общий код запроса для камеры и галереи
                        (target as ContactFragment).startActivityForResult(
                            intent,
                            1888
                        )
                    }
                }
                (dialog as BottomSheetDialog).dismiss()
            }
            1 -> {
                val intent = ImagePickerUtil.getGalleryIntent((target as ContactFragment).context)
                if (null != intent) {
                    (target as ContactFragment).startActivityForResult(
                        intent,
                        1888
                    )
                }
                (dialog as BottomSheetDialog).dismiss()
            }
            2 -> {
                val fragment = target as ContactFragment
                val alertDialog = CustomAlertDialog.newInstance(DialogButtonEnum.YES, DialogButtonEnum.CANCEL, R.string.dialog_photo_delete_approve)
                alertDialog.onDialogRightClickListener = ContactFragmentRemovePhotoDialogListener(fragment)
                fragment.showDialogFragment(alertDialog)
                (dialog as BottomSheetDialog).dismiss()
            }
            else -> throw NullPointerException()
        }
    }
}
