/*
 * Runs a form screen for adding a device (name, phone number, IMEI, avatar) as a thin view in
 * front of DeviceCreatePresenter. Each input change, click, back press and picker result is
 * forwarded to the presenter, which answers by calling setState and the show methods of
 * DeviceCreateView. The presenter is injected in onAttach, so it exists before any of these
 * callbacks fire. The avatar flow runs from a permission result to a camera or gallery intent,
 * then to onAfterActivityResult, then to the crop screen, and the result is picked up again in
 * onStart.
 */
package ru.telvolin.search.presentation.screens.devices.create

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Pair
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_device_create.*

import ru.telvolin.search.R
import ru.telvolin.search.data.models.devices.DeviceType
import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.dialogs.InfoDialog
import ru.telvolin.search.presentation.extensions.fragmentArgument
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.setSoftInputModeResize
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.FragmentSettings
import ru.telvolin.search.presentation.screens.core.NavigationBarStates
import ru.telvolin.search.presentation.screens.core.ToolbarStates
import ru.telvolin.search.presentation.text.SimpleTextWatcher
import ru.telvolin.search.presentation.utils.ImagePickerUtil
import ru.telvolin.search.state.TextInputErrorValue
import ru.telvolin.search.state.TextInputInitialValue
import ru.telvolin.search.state.TextInputState

import timber.log.Timber

class DeviceCreateFragment : BaseFragment(), DeviceCreateView {

    @Inject
    lateinit var presenter: DeviceCreatePresenter

    /**
     * If the argument is absent, this is null. Both values are handed to the component factory in
     * onAttach.
     */
    var deviceId: String? by fragmentArgument(default = null)

    var deviceType: DeviceType by fragmentArgument()

    /**
     * Set only in onAfterCreateMenu, so any read before the menu exists must check isInitialized,
     * as setState does.
     */
    lateinit var saveMenuItem: MenuItem

    override val fragmentSettings = FragmentSettings(
        toolbarState = ToolbarStates.CLOSE_BUTTON,
        menuId = R.menu.menu_complete,
        navigationBarState = NavigationBarStates.HIDDEN,
    )

    /**
     * 1888 is the request code passed to every startActivityForResult call in this fragment, so
     * only picker results are handled here, and only when they succeed.
     */
    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1888 -> {
                if (resultCode == Activity.RESULT_OK) {
                    processImageResult(requestCode, resultCode, data)
                }
            }
        }
    }

    private fun processImageResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A null result from ImagePickerUtil ends the flow with an error dialog. Otherwise the URI
        // string and the pair's boolean flag are passed unchanged to the Cropp screen.
        val imageUriResult: Pair<Boolean, Uri> = ImagePickerUtil.getImageUri(requireContext(), resultCode, data) ?: run {
            showErrorMessageDialog(R.string.error_text_avatar)
            return
        }
        presenter.router.navigateTo(Screens.Cropp(imageUriResult.second.toString(), imageUriResult.first))
    }

    /**
     * Returning true consumes the back press, leaving the presenter to decide whether to ask for
     * confirmation or to leave.
     */
    override fun onAfterBackPressed(): Boolean {
        presenter.onBackPressed()
        return true
    }

    override fun onAfterClick(viewId: Int) {
        // This runs before every click is dispatched, including clicks on ids that no branch below
        // matches.
        ConfigDao.DefaultImpls.hide(requireActivity())
        when (viewId) {
            R.id.icImeiInfo, R.id.llImei -> presenter.onImeiInfoClick()
            R.id.btnHelp -> presenter.onHelpClick()
            R.id.miCreate -> presenter.onCreateClick()
            R.id.avAvatar -> presenter.onAvatarClick()
        }
    }

    override fun onAfterCreateMenu(menu: Menu) {
        saveMenuItem = menu.findItem(R.id.miCreate)
    }

    /**
     * This reads saveMenuItem with no initialization check, so it depends on onAfterCreateMenu
     * having already run for this menu.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        saveMenuItem.isEnabled = presenter.state.isSaveButtonEnabled
    }

    override fun onAttach(context: Context) {
        // Injection must happen before super.onAttach and before any view callback touches
        // presenter. requireNotNull throws IllegalArgumentException if no activity component is
        // registered.
        requireNotNull(ComponentRegistry.activityComponent)
            .newDeviceCreateComponentFactory()
            .create(deviceId, deviceType)
            .inject(this)

        super.onAttach(context)
        activity.setSoftInputModeResize()
    }

    override fun onAfterRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // A single denied permission aborts both branches. An empty grantResults array makes any
        // return false, so the request still proceeds.
        if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
            return
        }
        when (requestCode) {
            // gallery permission granted
            108 -> {
                startActivityForResult(
                    ImagePickerUtil.getPickImageIntent(
                        context,
                        getString(R.string.user_avatar)
                    ), 1888
                )
            }
            // camera permission granted
            111 -> {
                val cameraIntent = ImagePickerUtil.getCameraIntent(requireContext())
                // If no camera intent can be built, nothing happens and no message is shown.
                if (cameraIntent != null) {
                    startActivityForResult(cameraIntent, 1888)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_device_create, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any device type other than TRACKER or COLLAR falls back to the generic title. The two
        // hint lookups below use the same pattern.
        val titleStringResourceId = when (deviceType) {
            DeviceType.TRACKER -> R.string.title_add_tracker
            DeviceType.COLLAR -> R.string.title_add_collar
            else -> R.string.title_add_device
        }

        setTitle(resources.getString(titleStringResourceId))

        avAvatar.setOnClickListener(this)
        llImei.setOnClickListener(this)
        icImeiInfo.setOnClickListener(this)
        btnHelp.setOnClickListener(this)

        val nameStringHintResourceId = when (deviceType) {
            DeviceType.TRACKER -> R.string.device_name_tracker
            DeviceType.COLLAR -> R.string.device_name_collar
            else -> R.string.first_name_hint
        }

        tiName.hint = getString(nameStringHintResourceId) + "*"

        val imeiStringHintResourceId = when (deviceType) {
            DeviceType.TRACKER -> R.string.device_imei_tracker
            DeviceType.COLLAR -> R.string.device_imei_collar
            else -> R.string.device_qr_hint
        }

        tvImei.text = getString(imeiStringHintResourceId) + "*"

        tiPhone.hint = getString(R.string.device_phone_hint) + "*"
        // Extracted values contain only the bracketed digits. Typing 9161234567 shows +7 (916)
        // 123-45-67 and sends 9161234567 to the presenter. With the PREFIX strategy, input that
        // begins like the 8 (...) form is matched to that mask instead.
        MaskedTextChangedListener.installOn(
            etPhone,
            "+7 ([000]) [000]-[00]-[00]",
            listOf("8 ([000]) [000]-[00]-[00]"),
            affinityCalculationStrategy = AffinityCalculationStrategy.PREFIX,
            autocomplete = false,
            valueListener = object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
                    Timber.v("etPhone.onTextChanged($maskFilled,$extractedValue,$formattedValue)")
                    presenter.onMsisdnTextChanged(extractedValue)
                }
            }
        )

        // Fifteen digits fill the mask. For example, 123456789012345 is shown as 12 345678 901234
        // 5, and the presenter receives the bare digits.
        MaskedTextChangedListener.installOn(
            etImei,
            "[00] [000000] [000000] [0]",
            autocomplete = false,
            valueListener = object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
                    Timber.v("etImei.onTextChanged($maskFilled,$extractedValue,$formattedValue)")
                    presenter.onImeiTextChanged(extractedValue)
                }
            }
        )

        etImei.setOnEditorActionListener(
            object: TextView.OnEditorActionListener{
                // Returning true marks the editor action as handled, so the keyboard's default
                // action is not performed.
                override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                    ConfigDao.DefaultImpls.hide(activity)
                    return true
                }
            }
        )
        etName.addTextChangedListener(
            SimpleTextWatcher { text ->
                presenter.onNameTextChanged(text.toString())
            }
        )
    }

    /**
     * Runs on every start, including the return from the crop and QR screens, so that the
     * presenter can apply any result they left behind.
     */
    override fun onStart() {
        super.onStart()
        presenter.checkAvatarResult()
        presenter.checkResultQr()
    }

    @SuppressLint("ResourceType")
    override fun setState(state: DeviceCreateState) {
        Timber.d("Binding new state $state isSaveButtonEnabled=${state.isSaveButtonEnabled}")
        // The loader follows isLoading on every state update, so the presenter must send false to
        // remove it.
        when (state.isLoading) {
            true -> showProgressLoader()
            false -> hideProgressLoader()
        }
        state.also {
            // Each field is rebound on every state. Only initial values rewrite the text, and when
            // they do, the installed watchers fire and pass the text back to the presenter.
            etName.setState(it.name)
            etPhone.setState(it.msisdn)
            etImei.setState(it.imei)
            // While the image is loading, or when avatarUrl is null, the type-specific placeholder
            // is shown cropped to a circle. For example, a COLLAR device with no URL shows
            // ic_collar_empty.
            Glide.with(this)
                .load(it.avatarUrl)
                .apply(
                    RequestOptions()
                        .placeholder(
                            when (state.deviceType) {
                                DeviceType.COLLAR -> R.drawable.ic_collar_empty
                                DeviceType.TRACKER -> R.drawable.ic_tracker_empty
                                else -> R.drawable.ic_device_empty
                            }
                        )
                )
                .apply(RequestOptions().circleCrop()).into(avAvatar)
            // ivDevice is hidden for both a null URL and an empty URL.
            ivDevice.isVisible = !it.avatarUrl.isNullOrEmpty()
            // States can arrive before the options menu is created. In that case,
            // onPrepareOptionsMenu applies the flag later.
            if (::saveMenuItem.isInitialized) {
                saveMenuItem.isEnabled = it.isSaveButtonEnabled
            }
        }
    }

    /**
     * Accepts any value. The text is replaced only for TextInputInitialValue, and the colour is
     * red-orange only for TextInputErrorValue, while every other value, null included, resets it
     * to navy.
     */
    fun EditText.setState(state: Any?) {
        if (state is TextInputInitialValue) {
            setText(state.value)
        }
        if (state is TextInputErrorValue) {
            setTextColor(ContextCompat.getColor(context, R.color.reddishhOrange))
        } else {
            setTextColor(ContextCompat.getColor(context, R.color.navy))
        }
    }

    @SuppressLint("InflateParams")
    override fun showAvatarDialog(avatarExists: Boolean) {
        val context = requireContext()
        val dialog = BottomSheetDialog(context, 0)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_photo, null)

        val newPhoto = view.findViewById<TextView>(R.id.newPhoto)
        val choosePhoto = view.findViewById<TextView>(R.id.choosePhoto)
        val deletePhoto = view.findViewById<TextView>(R.id.deletePhoto)
        val deletePhotoDivider = view.findViewById<ImageView>(R.id.deletePhotoDivider)
        val cancel = view.findViewById<TextView>(R.id.cancel)

        // With no avatar, the delete row and its divider are removed so that deletion cannot be
        // offered.
        if (!avatarExists) {
            deletePhoto.visibility = View.GONE
            deletePhotoDivider.visibility = View.GONE
        }

        // Both rows share DeviceCreateFragmentClosure and differ only in the index passed, 0 here
        // and 1 for choosePhoto.
        newPhoto?.setOnClickListener(DeviceCreateFragmentClosure(0, this, context, dialog))

        choosePhoto?.setOnClickListener(DeviceCreateFragmentClosure(1, this, context, dialog))

        // Deletion is not immediate. It opens a YES/CANCEL confirmation and closes the sheet at
        // once, and the right button's listener takes the action from there.
        deletePhoto?.setOnClickListener {
            val dialogFragment = CustomAlertDialog.newInstance(
                DialogButtonEnum.YES,
                DialogButtonEnum.CANCEL,
                R.string.dialog_photo_delete_approve
            )
            dialogFragment.onDialogRightClickListener = DeviceCreateFragmentShowRemovePhotoDialogInlinedApplyLambda1(this)
            showDialogFragment(dialogFragment)
            dialog.dismiss()
        }

        cancel?.setOnClickListener(DeviceCreateFragmentShowAvatarDialogClosure4(dialog))

        dialog.setContentView(view)
        dialog.show()
    }

    override fun showHelpButton() {
        btnHelp.show()
    }

    override fun showImeiInfoDialog() {
        showDialogFragment(
            InfoDialog.newInstance(
                btnFirst = getString(R.string.dialog_info_btn_ok),
                title = getString(R.string.dialog_info_imei),
                message = getString(R.string.dialog_info_imei_info)
            )
        )
    }

    override fun showErrorMessage(message: String) {
        showDialogFragment(
            InfoDialog.newInstance(
                btnFirst = getString(R.string.dialog_info_btn_edit),
                title = getString(R.string.dialog_info_oops),
                message = message ?: getString(R.string.dialog_info_smth_wrong)
            )
        )
    }

    /**
     * The support footer is always appended after a line break. Only the first button gets a
     * listener here, which routes to presenter.onSupportClick before dismissing.
     */
    override fun showSupportErrorMessage(message: String) {
        val messageText = (message ?: getString(R.string.dialog_info_smth_wrong_again)) +
                "\n" + getString(R.string.dialog_info_contact_us)

        val infoDialog = InfoDialog.newInstance(
            btnFirst = getString(R.string.dialog_info_btn_write),
            btnSecond = getString(R.string.dialog_info_btn_try_again),
            title = getString(R.string.dialog_info_oops),
            message = messageText
        )

        infoDialog.mOnDialogFirstClickListener =
            object : InfoDialog.OnDialogClickListener {
                override fun onClick(dialog: InfoDialog) {
                    presenter.onSupportClick()
                    dialog.dismiss()
                }
            }

        showDialogFragment(infoDialog)
    }

    /**
     * Only the right (YES) button is wired. It tells the presenter to cancel, then dismisses the
     * dialog.
     */
    override fun showCancelDialog() {
        val dialog = CustomAlertDialog.newInstance(
            DialogButtonEnum.YES,
            DialogButtonEnum.NO,
            R.string.device_cancel_create
        )
        dialog.onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
            override fun onClick(dialog: CustomAlertDialog) {
                presenter.onCancelClicked()
                dialog.dismiss()
            }
        }
        showDialogFragment(dialog)
    }

    companion object
}
