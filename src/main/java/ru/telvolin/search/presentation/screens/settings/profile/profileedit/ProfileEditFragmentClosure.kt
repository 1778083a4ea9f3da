/*
 * Handles a tap on one avatar option in a bottom sheet. The id given at construction picks the
 * action: camera capture, gallery pick or removing the photo. Camera and gallery first commit the
 * typed user name on the fragment. Both then start an activity for result with request code 1888,
 * so the fragment's result handling sees one code for either source. Every branch closes the sheet
 * after acting.
 */
package ru.telvolin.search.presentation.screens.settings.profile.profileedit

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.telvolin.search.R
import ru.telvolin.search.presentation.MainActivity
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.utils.ImagePickerUtil

class ProfileEditFragmentClosure(
    private val id: Int,
    private val dialog: BottomSheetDialog,
    private val fragment: ProfileEditFragment,
    private val flag: Boolean
) : View.OnClickListener {

    // id: 0 = take photo with camera, 1 = pick from gallery, 2 = remove photo
    override fun onClick(view: View) {
        // An id outside 0 to 2 matches no branch, so the click does nothing and the sheet stays
        // open.
        when(id) {
            0 -> {
                fragment.commitUserName()
                val activity: MainActivity? = fragment.activity as MainActivity?
                val hasCameraPermission =
                    activity != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                            || ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED)
                // Below Android M, permissions are granted at install, so no runtime check is
                // made. A null activity gives false and skips both the intent and the permission
                // request.
                if (hasCameraPermission) {
                    // If no intent is returned, nothing starts, but the sheet is still dismissed
                    // below.
                    ImagePickerUtil.getCameraIntent(fragment.context)?.let { it: Intent ->
                        fragment.startActivityForResult(
                            it,
                            1888
                        )
                    }
                } else if (activity != null) {
                    // The answer comes back through the permission callback with code 111; the
                    // camera is not opened here after a grant.
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.CAMERA),
                        111
                    )
                }
                dialog.dismiss()
            }
            1 -> {
                fragment.commitUserName()
                ImagePickerUtil.getGalleryIntent(fragment.context)?.let {
                    fragment.startActivityForResult(
                        it,
                        1888
                    )
                }
                dialog.dismiss()
            }
            2 -> {
                // Removal only asks for confirmation here; the actual change runs in
                // RemoveAvatarDialogListener, set as the right-button listener.
                CustomAlertDialog.create(
                    R.string.dialog_photo_delete_approve,
                    null,
                    DialogButtonEnum.YES,
                    DialogButtonEnum.CANCEL
                ).apply {
                    this.onDialogRightClickListener =
                        RemoveAvatarDialogListener(
                            fragment
                        )
                }.also { fragment.showDialogFragment(it) }
                dialog.dismiss()
            }
        }
    }
}
