/*
 * Edits one saved contact, either a person or a collar or tracker device: its name, phone, IMEI,
 * avatar and three notification switches. The contact is loaded by the userId argument into the
 * presenter as an original plus a working copy, and the layout is then adapted to the contact's
 * type and watcher status. Form values are pushed into the presenter on save, back or stop. Avatar
 * changes go through permission requests, a picker or camera activity and a crop screen, whose
 * bitmap is read back in onStart. Saves and deletes run as Rx streams whose success exits via the
 * router.
 */
package ru.telvolin.search.presentation.screens.users.user

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList

import javax.inject.Inject

import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.devices.DeviceType
import ru.telvolin.search.data.models.watcher.StatusEnum
import ru.telvolin.search.data.models.watcher.Watcher
import ru.telvolin.search.data.repositories.contactinfo.delete
import ru.telvolin.search.data.repositories.contactinfo.getByIdBlocking
import ru.telvolin.search.data.repositories.contactinfo.update
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.di.presenter.user.UserModule
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.extensions.argument
import ru.telvolin.search.presentation.extensions.encodeDataUri
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.setSoftInputModeResize
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.FragmentSettings
import ru.telvolin.search.presentation.utils.ImagePickerUtil

class UserFragment : BaseFragment(), UserView {

    /**
     * Contact id read from the fragment arguments under ARG_USER_ID; it is an empty string when
     * the argument is absent.
     */
    private var userId: String by argument(ARG_USER_ID, "")

    @Inject
    lateinit var presenter: UserPresenter

    /**
     * Captured from the options menu in onPrepareOptionsMenu; until then
     * changeCreateButtonVisibility has nothing to enable or disable.
     */
    private var miCreate: MenuItem? = null
    /**
     * Loaded separately from the presenter's copy; the visibility rules, the avatar placeholder
     * and saveSwitchValues read or write this instance.
     */
    private var mUser: ContactInfo? = null
    /**
     * Looked up by mUser's msisdn and refreshed again in onFinishUpdate.
     */
    private var mWatcher: Watcher? = null

    companion object {
        private const val ARG_USER_ID = "arg_user_id"
    }

    /**
     * Reuses the shared userComponent if one exists, otherwise builds it from the activity
     * component. Injection runs before super.onAttach, so presenter is set before any base-class
     * lifecycle code runs.
     */
    override fun onAttach(context: Context) {
        if (ComponentRegistry.userComponent == null) {
            ComponentRegistry.userComponent =
                SearchApp.sInstance.activityComponent?.addUserComponent(UserModule())
        }
        ComponentRegistry.userComponent?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setSoftInputModeResize()
        // Any touch on the activity's root view hides the soft keyboard. Returning true consumes
        // that touch.
        activity?.window?.decorView?.rootView?.setOnTouchListener { touchedView, _ ->
            val inImm = touchedView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inImm.hideSoftInputFromWindow(touchedView.windowToken, 0)
            true
        }
        // Every clickable view routes to this fragment as its listener, and the click is then
        // dispatched by id in onAfterClick.
        view.findViewById<ImageView>(R.id.avAvatar).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tvDelete).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.llMyLocation).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.llMap).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.llLowBattery).setOnClickListener(this)

        // Re-evaluates the save button after every edit of the name field.
        view.findViewById<AppCompatEditText>(R.id.etName).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                changeCreateButtonVisibility()
            }
        })
        // When the contact exists, the presenter keeps the loaded original and a copy for edits.
        // Without this, presenter.contact stays as the presenter created it.
        if (mUser == null) {
            val contact = presenter.users.getByIdBlocking(userId, false)
            if (contact != null) {
                presenter.originalContact = contact
                presenter.contact = contact.copy()
            }
            mUser = presenter.users.getByIdBlocking(userId, false)
        }
        // A null msisdn is passed through unchanged when mUser was not found.
        mWatcher = presenter.watchers.getByMsisdn(mUser?.msisdn)
        presenter.refresh()
        // When no contact was loaded, all three switches start checked.
        view.findViewById<SwitchCompat>(R.id.swtMyLocation).isChecked = mUser?.locationAutoupdate ?: true
        view.findViewById<SwitchCompat>(R.id.swtMap).isChecked = mUser?.showOnMap ?: true
        view.findViewById<SwitchCompat>(R.id.swtLowBattery).isChecked = mUser?.notifyLowBattery ?: true


        // A loaded contact whose type is not PERSON gets the device layout, and that includes a
        // null type. The location and low-battery rows are hidden, while the map row and the IMEI
        // block are shown.
        if (mUser != null && mUser?.contactType != DeviceType.PERSON) {
            view.findViewById<RelativeLayout>(R.id.rlImei).show()
            view.findViewById<View>(R.id.divImei).show()
            view.findViewById<ConstraintLayout>(R.id.llMyLocation).hide()
            view.findViewById<ConstraintLayout>(R.id.llMap).show()
            view.findViewById<ImageView>(R.id.devMap).hide()
            view.findViewById<ConstraintLayout>(R.id.llLowBattery).hide()
            view.findViewById<TextView>(R.id.tvDelete).setText(R.string.delete_device)
            view.findViewById<TextInputLayout>(R.id.tiPhone).hint = getString(R.string.device_phone_hint)
            // Name and IMEI hints depend on the device kind. The asterisk marks the name as
            // required, matching the blank-name check in onAfterClick. Any other type, including
            // null, falls back to the person name hint and the QR hint.
            when (mUser?.contactType) {
                DeviceType.COLLAR -> {
                    view.findViewById<TextInputLayout>(R.id.tiName).hint =
                        getString(R.string.device_name_collar) + "*"
                    view.findViewById<TextInputLayout>(R.id.tiImei).hint =
                        getString(R.string.device_imei_collar)
                }
                DeviceType.TRACKER -> {
                    view.findViewById<TextInputLayout>(R.id.tiName).hint =
                        getString(R.string.device_name_tracker) + "*"
                    view.findViewById<TextInputLayout>(R.id.tiImei).hint =
                        getString(R.string.device_imei_tracker)
                }
                else -> {
                    view.findViewById<TextInputLayout>(R.id.tiName).hint =
                        getString(R.string.first_name_hint) + "*"
                    view.findViewById<TextInputLayout>(R.id.tiImei).hint =
                        getString(R.string.device_qr_hint)
                }
            }
        } else {
            view.findViewById<RelativeLayout>(R.id.rlImei).hide()
            view.findViewById<View>(R.id.divImei).hide()
            view.findViewById<LinearLayout>(R.id.llSos).hide()
            view.findViewById<TextView>(R.id.tvDelete).setText(R.string.user_delete)
            view.findViewById<AppCompatEditText>(R.id.etPhone).setHint(R.string.phone_number_hint)
            view.findViewById<TextInputLayout>(R.id.tiName).hint = getString(R.string.first_name_hint) + "*"
            // The my-location row is shown only for a non-child contact whose watcher exists and
            // is APPROVED. A child is hidden first, whatever its watcher status. For example,
            // isChild=false with a REFUSED watcher gives a hidden row.
            when {
                mUser?.isChild == true -> {
                    view.findViewById<ConstraintLayout>(R.id.llMyLocation).hide()
                }
                mWatcher == null -> {
                    view.findViewById<ConstraintLayout>(R.id.llMyLocation).hide()
                }
                mWatcher?.status == StatusEnum.APPROVED -> {
                    view.findViewById<ConstraintLayout>(R.id.llMyLocation).show()
                }
                mWatcher?.status == StatusEnum.REFUSED -> {
                    view.findViewById<ConstraintLayout>(R.id.llMyLocation).hide()
                }
                mWatcher?.status == StatusEnum.UNAPPROVED -> {
                    view.findViewById<ConstraintLayout>(R.id.llMyLocation).hide()
                }
                else -> {
                    view.findViewById<ConstraintLayout>(R.id.llMyLocation).hide()
                }
            }
        }
    }

    /**
     * Disables the save item for an empty, null or whitespace-only name. For example, "   "
     * disables it and " Rex" enables it.
     */
    fun changeCreateButtonVisibility() {
        if (requireView().findViewById<AppCompatEditText>(R.id.etName).text.isNullOrBlank()) {
            miCreate?.isEnabled = false
        } else {
            miCreate?.isEnabled = true
        }
    }

    /**
     * Adds a watcher refresh to the update batch collected by the base fragment. shouldUseCache
     * comes from the base class.
     */
    override fun onStartUpdate(observables: ArrayList<Observable<Boolean>>) {
        observables.add(presenter.watchers.updatingAll(shouldUseCache))
    }

    /**
     * Reloads the watcher after the update, whether or not it failed. The my-location row
     * visibility set in onViewCreated is not recomputed here.
     */
    override fun onFinishUpdate(error: Throwable?) {
        mWatcher = presenter.watchers.getByMsisdn(mUser?.msisdn)
    }

    /**
     * Picks up the bitmap left in the result store by the crop screen. The bitmap is encoded as a
     * data URI into the working contact's avatar, and refresh is called so the view is redrawn
     * from it.
     */
    override fun onStart() {
        super.onStart()
        val result = presenter.resultStore.getScreenData(Screens.Cropp().screenKey)
        if (result != null) {
            val bitmap = result[ResultType.BITMAP] as Bitmap?
            if (bitmap != null) {
                presenter.contact.avatar = bitmap.encodeDataUri() ?: ""
                presenter.refresh()
            }
        }
    }

    /**
     * Assumes the save action is the first menu item, then applies the current name rule to it.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.getItem(0)?.let {
            miCreate = it
            changeCreateButtonVisibility()
        }
    }

    /**
     * A null argument leaves its field's current text untouched, but the parent switch is always
     * overwritten.
     */
    override fun setData(name: String?, phone: String?, imei: String?, parent: Boolean) {
        if (name != null) {
            requireView().findViewById<AppCompatEditText>(R.id.etName).setText(name)
        }
        if (phone != null) {
            requireView().findViewById<AppCompatEditText>(R.id.etPhone).setText(phone)
        }
        if (imei != null) {
            requireView().findViewById<AppCompatEditText>(R.id.etImei).setText(imei)
        }
        requireView().findViewById<SwitchCompat>(R.id.swtParent).isChecked = parent
    }

    /**
     * Copies the three switch states into mUser, not into presenter.contact. Nothing happens when
     * no contact was loaded.
     */
    override fun saveSwitchValues() {
        mUser?.let {
            it.locationAutoupdate = requireView().findViewById<SwitchCompat>(R.id.swtMyLocation).isChecked
        }
        mUser?.let {
            it.showOnMap = requireView().findViewById<SwitchCompat>(R.id.swtMap).isChecked
        }
        mUser?.let {
            it.notifyLowBattery = requireView().findViewById<SwitchCompat>(R.id.swtLowBattery).isChecked
        }
    }

    override fun setAvatar(bitmap: Bitmap?) {
        val context = context
        if (context == null) {
            return
        }
        // Persons share the generic device placeholder with any non-collar, non-tracker type.
        val placeHolderId = when (mUser?.contactType) {
            DeviceType.COLLAR -> R.drawable.ic_collar_empty
            DeviceType.TRACKER -> R.drawable.ic_tracker_empty
            else -> R.drawable.ic_device_empty
        }

        // With a null bitmap, Glide shows the fallback drawable. The placeholder covers the time
        // while a non-null bitmap loads.
        Glide.with(context)
            .load(bitmap)
            .apply(
                RequestOptions()
                    .fallback(placeHolderId)
                    .placeholder(placeHolderId)
            )
            .into(requireView().findViewById<ImageView>(R.id.avAvatar))
        if (bitmap != null) {
            requireView().findViewById<AppCompatImageView>(R.id.ivDevice).show()
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.ivDevice).hide()
        }
    }

    /**
     * Calls the activity's hide extension before dispatching the click by view id.
     */
    override fun onAfterClick(viewId: Int) {
        activity?.hide()
        when (viewId) {
            R.id.miCreate -> {
                // The trim drops leading and trailing spaces and control characters, so "  Rex\n"
                // becomes "Rex".
                val name = requireView().findViewById<AppCompatEditText>(R.id.etName).text.toString().trim { it <= ' ' }
                // The argument order is name, my-location, low-battery, map. This order is shared
                // with onBeforeStop and onAfterBackPressed.
                presenter.setData(
                        name,
                        requireView().findViewById<SwitchCompat>(R.id.swtMyLocation).isChecked,
                        requireView().findViewById<SwitchCompat>(R.id.swtLowBattery).isChecked,
                        requireView().findViewById<SwitchCompat>(R.id.swtMap).isChecked
                )
                // Validation reads the contact after setData, so a name made only of spaces is
                // rejected here even if the save item was enabled.
                if (presenter.contact.name.isBlank()) {
                    presenter.mViewStateAsView.showErrorMessageDialog(R.string.error_reason_name_empty)
                } else {
                    // Unchanged contacts exit without a network call. Otherwise a loader is shown
                    // and the update is observed on the main thread: success exits, and failure
                    // shows an error while staying on screen. The subscription is tied to the
                    // presenter's detach.
                    if (presenter.isDirty()) {
                        presenter.mViewStateAsView.showProgressLoader()
                        presenter.disposeOnDetach(presenter.users.update(presenter.contact)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                presenter.router.exit()
                            }, {
                                presenter.mViewStateAsView.showErrorMessageDialog(R.string.error_reason_changing)
                            }))
                    } else {
                        presenter.router.exit()
                    }
                }
            }
            // The delete-photo option is offered only when the working contact has a non-empty
            // avatar.
            R.id.avAvatar -> presenter
                    .mViewStateAsView
                    .showAvatarDialog(!presenter.contact.avatar.isNullOrEmpty())
            R.id.tvDelete -> {
                // A contact with no type gets the person wording.
                presenter.mViewStateAsView.showDeleteDialog(presenter.contact.contactType
                        ?: DeviceType.PERSON)
            }
            // Tapping a row flips its switch, so the whole row acts as the toggle.
            R.id.llMyLocation -> {
                requireView().findViewById<SwitchCompat>(R.id.swtMyLocation).isChecked =
                        !(requireView().findViewById<SwitchCompat>(R.id.swtMyLocation).isChecked)
            }
            R.id.llMap -> {
                requireView().findViewById<SwitchCompat>(R.id.swtMap).isChecked =
                        !(requireView().findViewById(R.id.swtMap) as SwitchCompat).isChecked
            }
            R.id.llLowBattery -> {
                requireView().findViewById<SwitchCompat>(R.id.swtLowBattery).isChecked =
                        !(requireView().findViewById(R.id.swtLowBattery) as SwitchCompat).isChecked
            }
        }
    }

    /**
     * Does nothing once the fragment is detached from its context.
     */
    override fun showAvatarDialog(isAvatar: Boolean) {
        val context = context
        if (context == null) {
            return
        }
        val mBottomSheetDialog = BottomSheetDialog(context, 0)
        val mBottomSheetDialogView = activity?.layoutInflater?.inflate(R.layout.dialog_photo, null)!!
        val newPhotoView = mBottomSheetDialogView.findViewById<TextView>(R.id.newPhoto)
        val choosePhotoView = mBottomSheetDialogView.findViewById<TextView>(R.id.choosePhoto)
        val deletePhotoView = mBottomSheetDialogView.findViewById<TextView>(R.id.deletePhoto)
        val deletePhotoDividerView = mBottomSheetDialogView.findViewById<AppCompatImageView>(R.id.deletePhotoDivider)
        val cancelView = mBottomSheetDialogView.findViewById<TextView>(R.id.cancel)

        if (!isAvatar) {
            // если аватар отсутствует, скрываем кнопку "Удалить фото"
            deletePhotoView.visibility = View.GONE
            deletePhotoDividerView.visibility = View.GONE
        }

        newPhotoView?.setOnClickListener {
            // Starts the camera branch; the camera intent is launched from
            // onAfterRequestPermissionsResult once permissions are granted.
            requestPermissionForCamera(getString(R.string.camera_permission))
            mBottomSheetDialog.dismiss()
        }

        choosePhotoView?.setOnClickListener {
            requestPermissionForImage(getString(R.string.storage_permission))
            mBottomSheetDialog.dismiss()
        }

        deletePhotoView?.setOnClickListener {
            // Clears the avatar on the working copy only; nothing is persisted until the contact
            // is saved.
            presenter.contact.avatar = ""
            presenter.refresh()
            mBottomSheetDialog.dismiss()
        }
        cancelView?.setOnClickListener { mBottomSheetDialog.dismiss() }

        mBottomSheetDialog.setContentView(mBottomSheetDialogView)
        mBottomSheetDialog.show()
    }

    /**
     * Asks whether to discard unsaved edits. The right-button listener leaves the screen and then
     * dismisses the dialog.
     */
    override fun showCancelDialog() {
        val dlg = CustomAlertDialog.newInstance(DialogButtonEnum.YES, DialogButtonEnum.NO, R.string.user_need_cancel)
        dlg.onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
            override fun onClick(dialog: CustomAlertDialog) {
                presenter.router.exit()
                dialog.dismissInternal(false, false)
            }
        }
        showDialogFragment(dlg)
    }

    /**
     * The when has no else branch, so it must cover every DeviceType; adding a type requires a
     * message here.
     */
    override fun showDeleteDialog(contactType: DeviceType) {
        val dlg = CustomAlertDialog.newInstance(
                DialogButtonEnum.OK, DialogButtonEnum.CANCEL,
                when (contactType) {
                    DeviceType.PERSON -> R.string.user_need_delete
                    DeviceType.COLLAR -> R.string.collar_need_delete
                    DeviceType.TRACKER, DeviceType.GPS_TRACKER -> R.string.tracker_need_delete
                }
        )
        dlg.onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
            override fun onClick(dialog: CustomAlertDialog) {
                presenter.mViewStateAsView.showProgressLoader()
                // Devices are removed by id through the device repository. Persons are removed by
                // passing the whole contact to the users repository.
                val deleteObservable =
                    if (presenter.contact.isDevice) presenter.devices.deleteDevice(presenter.contact.id)
                    else presenter.users.delete(presenter.contact)
                // On success the screen exits, and on failure an error is shown. The dialog is
                // dismissed right after subscribing, without waiting for the result.
                presenter.disposeOnDetach(deleteObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        presenter.router.exit()
                    }, {
                        presenter.mViewStateAsView.showErrorMessageDialog(R.string.error_reason_deleting)
                    }))
                dialog.dismissInternal(false, false)
            }
        }
        showDialogFragment(dlg)
    }

    /**
     * Pushes the current form into the presenter before the fragment stops, so the working contact
     * matches what is on screen.
     */
    override fun onBeforeStop() {
        val name = requireView().findViewById<AppCompatEditText>(R.id.etName).text.toString().trim { it <= ' ' }
        presenter.setData(
                name,
                requireView().findViewById<SwitchCompat>(R.id.swtMyLocation).isChecked,
                requireView().findViewById<SwitchCompat>(R.id.swtLowBattery).isChecked,
                requireView().findViewById<SwitchCompat>(R.id.swtMap).isChecked
        )
    }

    /**
     * Dropping the shared component forces onAttach to build a new one on the next attach.
     */
    override fun onAfterDetach() {
        ComponentRegistry.userComponent = null
    }

    override val fragmentSettings: FragmentSettings get() = FragmentSettings
            .getSettings(this)

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1888 - request code of the image pick / camera intent
        if (requestCode == 1888 && resultCode == Activity.RESULT_OK) {
            // The returned pair is unpacked in reverse order: second becomes the string argument
            // to the crop screen, first the other one. A null result means no image could be
            // resolved, and an error is shown.
            val imageUri = ImagePickerUtil.getImageUri(requireContext(), resultCode, data)
            if (imageUri != null) {
                presenter.router.navigateTo(Screens.Cropp(imageUri.second.toString(), imageUri.first))
            } else {
                presenter.mViewStateAsView.showErrorMessageDialog(R.string.error_text_avatar)
            }
        }
    }

    override fun onAfterRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // 108 - permissions for picking an image from the gallery
        if (requestCode == 108) {
            // Requires every requested permission to be granted; if any is denied, nothing happens
            // and no message is shown.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                startActivityForResult(ImagePickerUtil.getPickImageIntent(context, getString(R.string.user_avatar)), 1888)
            }
        }
        // 111 - permissions for taking a photo with the camera
        if (requestCode == 111) {
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                // The camera intent may be null, in which case no activity is started.
                val cameraIntent = ImagePickerUtil.getCameraIntent(context)
                if (cameraIntent != null) {
                    startActivityForResult(cameraIntent, 1888)
                }
            }
        }
    }

    private fun requestPermissionForCamera(rationale: String) =
        requestPermissionFor(111, rationale, Manifest.permission.CAMERA)

    private fun requestPermissionForImage(rationale: String) =
        requestPermissionFor(108, rationale, Manifest.permission.READ_EXTERNAL_STORAGE)

    private fun requestPermissionFor(requestCode: Int, rationale: String, vararg permissions: String) {
        if (permissions.any { shouldShowRequestPermissionRationale(it) }) showErrorMessageDialog(rationale)
        requestPermissions(permissions, requestCode)
    }

    /**
     * Syncs the form into the presenter before checking isDirty, so edits not yet saved count.
     * Returns true in every case, after either showing the cancel dialog or exiting.
     */
    override fun onAfterBackPressed(): Boolean {
        val name = requireView().findViewById<AppCompatEditText>(R.id.etName).text.toString().trim { it <= ' ' }
        presenter.setData(
                name,
                requireView().findViewById<SwitchCompat>(R.id.swtMyLocation).isChecked,
                requireView().findViewById<SwitchCompat>(R.id.swtLowBattery).isChecked,
                requireView().findViewById<SwitchCompat>(R.id.swtMap).isChecked
        )
        if (presenter.isDirty()) {
            presenter.mViewStateAsView.showCancelDialog()
        } else {
            presenter.router.exit()
        }
        return true
    }
}
