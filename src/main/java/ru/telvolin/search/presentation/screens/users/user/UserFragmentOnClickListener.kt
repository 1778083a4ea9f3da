/*
 * Click handler for the avatar bottom sheet's actions, chosen by id: 0 opens the camera, 1 opens
 * the gallery and 2 asks to delete the photo. The code casts owner to UserFragment and sheetDialog
 * to BottomSheetDialog, so it requires those types. Each branch closes the sheet after it acts.
 */
package ru.telvolin.search.presentation.screens.users.user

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
import ru.telvolin.search.presentation.utils.ImagePickerUtil

class UserFragmentOnClickListener(
  private val id: Int,
  private val sheetDialog: Any,
  private val owner: Any,
  private val flag: Boolean
) : View.OnClickListener {
  override fun onClick(v: View) {
    when (id) {
      0 -> {
        // Starts as true, so devices below Marshmallow, which have no runtime permissions, go
        // straight to the camera.
        var permissionGranted = true
        val activity = (owner as UserFragment).activity
        if (activity != null) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
          ) {
            // If camera permission is missing, it is requested with request code 111, and the
            // camera is not started on this click.
            ActivityCompat.requestPermissions(
              activity,
              arrayOf(Manifest.permission.CAMERA),
              111
            )
            permissionGranted = false
          }
        } else {
          // With no attached activity, neither the permission check nor the camera intent can run.
          permissionGranted = false
        }
        if (permissionGranted) {
          val intent = ImagePickerUtil.getCameraIntent(owner.context)
          // A null intent from ImagePickerUtil starts nothing, but the sheet still closes. The
          // camera and gallery branches both start with request code 1888.
          if (intent != null) owner.startActivityForResult(intent, 1888)
        }
        (sheetDialog as BottomSheetDialog).dismiss()
      }
      1 -> {
        val intent = ImagePickerUtil.getGalleryIntent((owner as UserFragment).context)
        if (intent != null) owner.startActivityForResult(intent, 1888)
        (sheetDialog as BottomSheetDialog).dismiss()
      }
      2 -> {
        val fragment = owner as UserFragment
        val dialog = CustomAlertDialog.newInstance(
          DialogButtonEnum.YES,
          DialogButtonEnum.CANCEL,
          R.string.dialog_photo_delete_approve
        )
        // Only the right button gets a listener; it clears the avatar through
        // RemovePhotoDialogListener.
        dialog.onDialogRightClickListener = RemovePhotoDialogListener(fragment)
        fragment.showDialogFragment(dialog)
        (sheetDialog as BottomSheetDialog).dismiss()
      }
      else -> throw NullPointerException()
    }
  }
}
