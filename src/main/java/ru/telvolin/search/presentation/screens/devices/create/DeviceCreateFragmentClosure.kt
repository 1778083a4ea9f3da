/*
 * Handles a tap on one option of a photo-picker bottom sheet, choosing the path by id. Both paths
 * start an intent from ImagePickerUtil for a result and then close the sheet.
 */
package ru.telvolin.search.presentation.screens.devices.create

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetDialog

import ru.telvolin.search.presentation.utils.ImagePickerUtil

// id 0 picks a photo from the camera, id 1 from the gallery
internal class DeviceCreateFragmentClosure(
    private val id: Int,
    private val fragment: DeviceCreateFragment,
    private val context: Context,
    private val dialog: BottomSheetDialog
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (id) {
            0 -> {
                // Cleared when the fragment has no activity, or on API 23 and above while the
                // camera permission is not yet granted; below API 23 no check is made.
                var isPermission = true
                fragment.activity?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(
                            it,
                            Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Asks for the camera permission with request code 111, and this tap does
                        // not open the camera.
                        ActivityCompat.requestPermissions(
                            it,
                            arrayOf(Manifest.permission.CAMERA),
                            111
                        )
                        isPermission = false
                    }
                } ?: run { isPermission = false }
                if (isPermission) {
                    val intent = ImagePickerUtil.getCameraIntent(context)
                    // A null intent starts nothing; the result reaches the fragment under request
                    // code 1888, the same code the gallery path uses.
                    intent?.let { fragment.startActivityForResult(it, 1888) }
                }
                // The sheet closes even when the camera was not opened.
                dialog.dismiss()
            }
            1 -> {
                val intent = ImagePickerUtil.getGalleryIntent(context)
                intent?.let { fragment.startActivityForResult(it, 1888) }
                dialog.dismiss()
            }
            else -> {
                throw NullPointerException()
            }
        }
    }
}
