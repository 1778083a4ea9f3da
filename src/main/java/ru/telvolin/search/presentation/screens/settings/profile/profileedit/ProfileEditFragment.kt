/*
 * Shows and edits the profile name and avatar, acting as the view that ProfileEditPresenter drives
 * through its viewState. On view creation the avatar is hidden and the presenter's data load
 * starts, and bindPerson then fills the avatar, name and phone fields. commitUserName pushes the
 * name field into the presenter on every text change, on stop, on back and before save, so
 * currentNameState follows the field. Save and back both pass ownerUser and the current avatar and
 * name states to isNothingChanged. An avatar change goes from a permission result, through an
 * activity result with request code 1888, to the cropping screen.
 */
package ru.telvolin.search.presentation.screens.settings.profile.profileedit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout

import kotlinx.coroutines.launch

import ru.telvolin.search.R
import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.extensions.setVisible
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.RootScreen
import ru.telvolin.search.presentation.text.SimpleTextWatcher
import ru.telvolin.search.presentation.utils.ImagePickerUtil

class ProfileEditFragment : BaseFragment(), ProfileEditView, RootScreen {

    /**
     * See [ProfileEditView.bindPerson]
     */
    override fun bindPerson(
        photoUrl: String?,
        firstName: String?,
        phone: String?
    ) {
        // Glide loads only while a context exists. A null photoUrl shows the empty-avatar
        // fallback, the same image serves as placeholder while loading, and the loaded image is
        // circle-cropped.
        context?.let {
            Glide.with(it)
                .load(photoUrl)
                .apply(RequestOptions()
                    .circleCrop()
                    .fallback(R.drawable.ic_avatar_empty)
                    .placeholder(R.drawable.ic_avatar_empty))
                .into(requireView().findViewById<ImageView>(R.id.ivAvatar))
        }
        requireView().findViewById<AppCompatEditText>(R.id.etName).setText(firstName)
        // A null phone leaves the phone field as it was; otherwise the field shows the value from
        // ConfigDao.DefaultImpls.getBeautyPhone.
        phone?.let {
            requireView().findViewById<AppCompatEditText>(R.id.etPhone).setText(ConfigDao.DefaultImpls.getBeautyPhone(it))
        }
    }

    /**
     * Sends the raw field text, which may be empty, to the presenter. Callers run this before
     * reading currentNameState so the state matches the field.
     */
    fun commitUserName() {
        presenter.onUserNameCommit(requireView().findViewById<AppCompatEditText>(R.id.etName).text.toString())
    }

    /**
     * See [ProfileEditView.hideKeyboard]
     */
    override fun hideKeyboard() {
        activity?.let { ConfigDao.DefaultImpls.hide(it) }
    }

    /**
     * See [ProfileEditView.notifyNothingIsChanged]
     */
    override fun notifyNothingIsChanged() {
        val toast = Toast.makeText(
            requireContext(),
            getString(R.string.error_text_userdata_nothing_is_changed),
            Toast.LENGTH_LONG
        )
        toast.show()
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            // Only request code 1888 with RESULT_OK is handled; any other code or result does
            // nothing. A null pair from ImagePickerUtil shows the avatar error dialog instead of
            // navigating to Cropp.
            1888 -> if (resultCode == Activity.RESULT_OK) {
                val uriData = ImagePickerUtil.getImageUri(requireContext(), resultCode, intent)
                if (uriData != null) {
                    presenter.router.navigateTo(Screens.Cropp(uriData.second.toString(), uriData.first))
                } else {
                    showErrorMessageDialog(R.string.error_text_avatar)
                }
            }
        }
    }

    override fun onAfterBackPressed(): Boolean {
        // The name is committed first so the comparison below sees the field's current text.
        commitUserName()
        val isNothingChanged =
            presenter.isNothingChanged(
                presenter.ownerUser,
                presenter.currentAvatarState,
                presenter.currentNameState
            )
        // True is returned only when something changed, and in that case the cancel dialog has
        // been requested.
        if (!isNothingChanged) {
            presenter.viewState.showCancelDialog()
            return true
        }
        return false
    }

    override fun onAfterClick(viewId: Int) {
        when (viewId) {
            // The flag is true when currentAvatarState is null or empty, and the dialog then hides
            // the delete option.
            R.id.ivAvatar -> presenter.viewState.showChangeAvatarDialog(
                presenter.currentAvatarState.isNullOrEmpty()
            )
            // Emptying the field fires the text watcher added in onAfterCreateMenu, which commits
            // the empty name.
            R.id.icClear -> requireView().findViewById<AppCompatEditText>(R.id.etName).setText("")
            R.id.miSave -> {
                commitUserName()
                presenter.viewState.hideKeyboard()
                // The checks run in order and the first failure stops the save: empty name, then
                // the length check, then no change. Each failure shows its own dialog or toast.
                var exit = false
                if (presenter.currentNameState.isNullOrEmpty()) {
                    presenter.viewState.showEmptyNameDialog()
                    exit = true
                } else if (presenter.currentNameState?.length ?: 0 > 40) {
                    presenter.viewState.showMaxNameLengthExceededDialog()
                    exit = true
                } else if (presenter.isNothingChanged(
                        presenter.ownerUser, presenter.currentAvatarState, presenter.currentNameState
                    )
                ) {
                    presenter.viewState.notifyNothingIsChanged()
                    exit = true
                }
                if (!exit) {
                    // The save runs as a coroutine in the presenter's scope only when no check set
                    // exit.
                    presenter.presenterScope.launch(block = ProfileEditPresenterOnSaveProfileClosure(presenter))
                }
            }
        }
    }

    override fun onAfterCreateMenu(menu: Menu) {
        val item = menu.findItem(R.id.miSave)
        // Save is enabled only for non-blank text, while the clear icon shows for any non-empty
        // text. A name of three spaces therefore shows the icon but keeps Save disabled.
        item.isEnabled = !requireView().findViewById<AppCompatEditText>(R.id.etName)?.text.isNullOrBlank()
        requireView().findViewById<AppCompatImageView>(R.id.icClear)
            .setVisible(requireView().findViewById<AppCompatEditText>(R.id.etName).text.isNullOrEmpty().not())
        // On each edit the watcher applies both rules again and commits the name, so the
        // presenter's state follows typing.
        requireView().findViewById<AppCompatEditText>(R.id.etName)?.addTextChangedListener(SimpleTextWatcher(
            afterTextChanged = {
                item.isEnabled = !requireView().findViewById<AppCompatEditText>(R.id.etName)?.text.isNullOrBlank()
                requireView().findViewById<AppCompatImageView>(R.id.icClear)
                    .setVisible(requireView().findViewById<AppCompatEditText>(R.id.etName).text.isNullOrEmpty().not())
                commitUserName()
            }
        ))
    }

    override fun onAfterRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Every requested permission must be granted. An empty result array starts nothing.
        if (requestCode == 108) {
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                // The picker intent uses request code 1888, which onAfterActivityResult handles.
                startActivityForResult(
                    ImagePickerUtil.getPickImageIntent(context, getString(R.string.profile_avatar)),
                    1888
                )
            }
        }
        if (requestCode == 111) {
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                // getCameraIntent may return null, and then no activity starts; otherwise it uses
                // the same request code 1888.
                ImagePickerUtil.getCameraIntent(context)?.also {
                    startActivityForResult(it, 1888)
                }
            }
        }
    }

    /**
     * Injection runs before super.onAttach. A null component means nothing is injected.
     */
    override fun onAttach(context: Context) {
        (requireContext().applicationContext as ComponentRegistry)
            .profileEditComponent
            ?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_profile_edit, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        // Clears the component that onAttach injected from.
        super.onDetach()
        (requireContext().applicationContext as ComponentRegistry).clearProfileEditComponent()
    }

    override fun onStart() {
        super.onStart()
        // These listeners are registered with the fragment on every start, and their ids match
        // branches in onAfterClick.
        requireView().findViewById<ImageView>(R.id.ivAvatar).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.icClear).setOnClickListener(this)
    }

    override fun onStop() {
        super.onStop()
        // Committing on stop keeps the presenter's name state in line with the field when the
        // screen is no longer visible.
        commitUserName()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { ConfigDao.DefaultImpls.setSoftInputModeResize(it) }
        activity?.window?.decorView?.rootView?.setOnTouchListener(ProfileEditFragmentOnViewCreatedClosure)
        // The avatar stays invisible until the presenter calls setAvatarVisible.
        requireView().findViewById<ImageView>(R.id.ivAvatar).visibility = View.INVISIBLE
        // The asterisk marks the name as required, matching the empty-name check on save.
        requireView().findViewById<TextInputLayout>(R.id.tiName).hint = getString(R.string.first_name_hint) + "*"
        // Starts the data load in the presenter's scope. The right button of
        // showUpdateDataErrorDialog launches the same closure again.
        presenter.presenterScope.launch(block = ProfileEditPresenterOnUpdateDataClosure(presenter))
    }

    @InjectPresenter
    lateinit var presenter: ProfileEditPresenter

    /**
     * See [ProfileEditView.setAvatarVisible]
     */
    override fun setAvatarVisible() {
        requireView().findViewById<ImageView>(R.id.ivAvatar).setVisible(true)
    }

    /**
     * See [ProfileEditView.showCancelDialog]
     */
    override fun showCancelDialog() {
        val dialog = CustomAlertDialog.create(
            R.string.user_need_cancel,
            null,
            DialogButtonEnum.YES,
            DialogButtonEnum.NO
        )
        dialog.onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
            override fun onClick(dialog: CustomAlertDialog) {
                // Yes leaves the screen through the router without saving, then dismisses the
                // dialog.
                presenter.router.exit()
                dialog.dismissInternal(false, false)
            }
        }
        showDialogFragment(dialog)
    }

    /**
     * See [ProfileEditView.showChangeAvatarDialog]
     */
    override fun showChangeAvatarDialog(isAvatarEmpty: Boolean) {
        context?.let { context ->
            val photoDialog = BottomSheetDialog(context)
            val photoDialogLayout: View =
                activity?.layoutInflater?.inflate(R.layout.dialog_photo, null)!!
            val newPhoto = photoDialogLayout.findViewById<TextView>(R.id.newPhoto)
            val choosePhoto = photoDialogLayout.findViewById<TextView>(R.id.choosePhoto)
            val deletePhoto = photoDialogLayout.findViewById<TextView>(R.id.deletePhoto)
            val deletePhotoDivider = photoDialogLayout.findViewById<ImageView>(R.id.deletePhotoDivider)
            val cancel = photoDialogLayout.findViewById<TextView>(R.id.cancel)
            // The delete row and its divider are hidden only when there is no avatar, and the same
            // flag also goes to each row's listener.
            if (isAvatarEmpty) {
                deletePhoto.visibility = View.GONE
                deletePhotoDivider.visibility = View.GONE
            }

            // Each row gets a ProfileEditFragmentClosure built from the dialog, this fragment and
            // the flag, and the rows differ only by the index 0, 1 or 2.
            newPhoto?.setOnClickListener(
                ProfileEditFragmentClosure(0, photoDialog, this, isAvatarEmpty)
            )
            choosePhoto?.setOnClickListener(
                ProfileEditFragmentClosure(1, photoDialog, this, isAvatarEmpty)
            )
            deletePhoto?.setOnClickListener(
                ProfileEditFragmentClosure(2, photoDialog, this, isAvatarEmpty)
            )
            // The cancel listener receives only the dialog.
            cancel?.setOnClickListener(ProfileEditFragmentShowChangeAvatarDialogClosure1x4(photoDialog))

            // The inflated layout becomes the sheet's content before it is shown.
            photoDialog.setContentView(photoDialogLayout)
            photoDialog.show()
        }
    }

    /**
     * See [ProfileEditView.showDisconnectErrorDialog]
     */
    override fun showDisconnectErrorDialog() {
        // Lost connection is shown as a banner rather than a dialog.
        showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
    }

    /**
     * See [ProfileEditView.showEmptyNameDialog]
     */
    override fun showEmptyNameDialog() {
        val dialog = CustomAlertDialog.create(
            R.string.error_text_userdata_alias_name_is_empty,
            null, DialogButtonEnum.OK
        )
        showDialogFragment(dialog)
    }

    /**
     * See [ProfileEditView.showMaxNameLengthExceededDialog]
     */
    override fun showMaxNameLengthExceededDialog() {
        val dialog = CustomAlertDialog.create(
            R.string.error_text_userdata_alias_name_max_length_exceeded,
            null, DialogButtonEnum.OK
        )
        showDialogFragment(dialog)
    }

    /**
     * See [ProfileEditView.showProfileEditErrorDialog]
     */
    override fun showProfileEditErrorDialog() {
        showErrorMessageDialog(R.string.error_text_userdata_changing)
    }

    /**
     * See [ProfileEditView.showResponseMessageErrorDialog]
     */
    override fun showResponseMessageErrorDialog(message: String) {
        // Shows the given text as it is, not a string resource.
        showErrorMessageDialog(message)
    }

    /**
     * See [ProfileEditView.showUpdateContactErrorDialog]
     */
    override fun showUpdateContactErrorDialog() {
        showErrorMessageDialog(R.string.error_text_userdata_remote_owner_user_update)
    }

    /**
     * See [ProfileEditView.showUpdateDataErrorDialog]
     */
    override fun showUpdateDataErrorDialog() {
        val dialog = CustomAlertDialog.create(
            R.string.error_text_userdata_updating,
            null,
            DialogButtonEnum.REPEAT,
            DialogButtonEnum.OK
        )
        // The right button starts the data load again, then dismisses the dialog.
        dialog.onDialogRightClickListener =
            object : CustomAlertDialog.OnDialogClickListener {
                override fun onClick(dialog: CustomAlertDialog) {
                    presenter.presenterScope.launch(block = ProfileEditPresenterOnUpdateDataClosure(presenter))
                    dialog.dismissInternal(false, false)
                }
            }
        showDialogFragment(dialog)
    }

    /**
     * See [ProfileEditView.showUpdateGlobalDataErrorDialog]
     */
    override fun showUpdateGlobalDataErrorDialog() {
        // Shares the error-dialog path with the other single-message errors.
        showErrorMessageDialog(R.string.error_text_userdata_global_owner_user_update)
    }
}
