/*
 * Runs the screen for adding a contact: it collects a name, a masked phone number, a parent/child
 * switch and an avatar, and forwards them to ContactPresenter, which also receives the display
 * calls through the ContactView methods. Typed text is pushed into the presenter with setData
 * before stop, on back and on create, and presenter.updateData refreshes the view in onViewCreated
 * and onStart. Results from the crop and contact-selection screens are read from
 * presenter.resultStore in onStart and merged into presenter.mUser. The create menu item is
 * enabled only when the input check passes, and that check runs again on every text change.
 */
package ru.telvolin.search.presentation.screens.users.contact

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
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_contact.*

import ru.telvolin.search.R
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.dialogs.InfoDialog
import ru.telvolin.search.presentation.extensions.encodeDataUri
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.removeAllNoneNumericCharacters
import ru.telvolin.search.presentation.extensions.setSoftInputModeResize
import ru.telvolin.search.presentation.extensions.setVisible
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.utils.ImagePickerUtil
import ru.telvolin.search.presentation.widget.PhoneMaskWatcher

/**
 * Добавление контакта.
 */
class ContactFragment : BaseFragment(), ContactView {

    /**
     * Filled in onAttach from the contact component; every handler here goes through it, so it
     * must be set before the view is used.
     */
    @Inject
    lateinit var presenter: ContactPresenter

    /**
     * Assigned only in onPrepareOptionsMenu, so text watchers that fire earlier find it
     * uninitialized.
     */
    lateinit var miCreate: MenuItem

    /**
     * Кнопка создания доступна при заполненном имени и номере не короче 11 цифр.
     */
    fun changeCreateButtonVisibility() {
        // For example, a phone that still has 10 characters after removeAllNoneNumericCharacters
        // leaves the button disabled, and 11 enables it. A blank name also disables it.
        val enabled =
            if (etName.text.isNullOrBlank() ||
                etPhone.text.isNullOrBlank() ||
                (etPhone.text.toString().trim { it <= ' ' }).removeAllNoneNumericCharacters().length < 11
            ) {
                false
            } else {
                true
            }

        // setText calls in showData can fire the watchers before the menu exists. This guard
        // avoids an UninitializedPropertyAccessException in that case.
        if (::miCreate.isInitialized) {
            miCreate.isEnabled = enabled
        }
    }

    /**
     * Injection runs before super.onAttach, so the presenter is already set when the base class
     * callbacks start.
     */
    override fun onAttach(context: Context) {
        (requireContext().applicationContext as ComponentRegistry).contactComponent?.inject(this)
        super.onAttach(context)
    }

    /**
     * Releases the component that onAttach injected from, so the next attach injects from a new
     * one.
     */
    override fun onAfterDetach() {
        (requireContext().applicationContext as ComponentRegistry).clearContactComponent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_contact, container, false)
    }

    /**
     * По разрешению отображает либо камеру, либо галерею
     */
    override fun onAfterRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // A 108 result opens the picker intent titled with the avatar string. An empty
        // grantResults, such as from a cancelled request, or any denied permission starts nothing.
        if (requestCode == 108) {
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                startActivityForResult(
                    ImagePickerUtil.getPickImageIntent(context, getString(R.string.user_avatar)),
                    1888
                )
            }
        }
        if (requestCode == 111) {
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                // getCameraIntent can return null, and then no camera is started.
                ImagePickerUtil.getCameraIntent(context)?.also { cameraIntent ->
                    startActivityForResult(cameraIntent, 1888)
                }
            }
        }
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The picker and the camera both use request code 1888, so their results are handled the
        // same way here.
        if (requestCode == 1888 && resultCode == Activity.RESULT_OK) {
            // The returned pair is split: its second element, as a string, and its first element
            // are passed to the crop screen.
            val imageUri = ImagePickerUtil.getImageUri(requireContext(), resultCode, data)
            if (imageUri != null) {
                presenter.router.navigateTo(Screens.Cropp(imageUri.second.toString(), imageUri.first))
            } else {
                presenter.viewState.showErrorMessageDialog(R.string.error_text_avatar)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            it.setSoftInputModeResize()
            // The touch listener is set on the activity's root view, not on this fragment's view.
            activity?.window?.decorView?.rootView?.setOnTouchListener(ContactFragmentHideOnTouchListener)
        }
        avAvatar.setOnClickListener(this)
        llParent.setOnClickListener(this)
        // This mask watcher is registered before the validation watcher below, so Android calls it
        // first and the check sees the masked text.
        etPhone.addTextChangedListener(PhoneMaskWatcher())

        // Setting isChecked in code also fires this listener.
        swtParent.setOnCheckedChangeListener { _, isChecked -> presenter.setChild(isChecked) }
        etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable) {
                changeCreateButtonVisibility()
            }
        })
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable) {
                changeCreateButtonVisibility()
            }
        })
        // The asterisk marks the same two fields that changeCreateButtonVisibility requires.
        tiName.hint = getString(R.string.first_name_hint) + "*"
        tiPhone.hint = getString(R.string.phone_number_hint) + "*"

        // Must be set before updateData so the presenter has the billing service id when it loads
        // data.
        presenter.subscriptionGeneralFreeBsId = getString(R.string.subscription_general_free_billing_service_id)

        presenter.updateData()
    }

    override fun onStart() {
        super.onStart()
        // Забираем результаты экранов обрезки фото и выбора контакта
        val croppData = presenter.resultStore.getScreenData(Screens.Cropp().screenKey)
        croppData?.get(ResultType.BITMAP)?.let {
            // If encodeDataUri returns null, the avatar becomes an empty string rather than null.
            presenter.mUser.avatar = (it as Bitmap).encodeDataUri() ?: ""
        }
        val contactsSelectData = presenter.resultStore.getScreenData(Screens.ContactsSelect().screenKey)
        contactsSelectData?.get(ResultType.CONTACT_ID)?.let {
            // The flag is set even if getById finds no contact for the id.
            presenter.userFromContact = true
            presenter.contacts.getById(it as String)?.let { contact ->
                presenter.mUser.name = contact.name
                contact.avatar?.let { avatar ->
                    presenter.mUser.avatar = avatar.encodeDataUri() ?: ""
                }
            }
        }
        contactsSelectData?.get(ResultType.MSISDN)?.let {
            // Unlike name and avatar, which are changed in place, the msisdn replaces mUser with a
            // copy.
            presenter.mUser = presenter.mUser.copy(msisdn = it as String)
        }
        // Runs after the merge, so the view shows the picked name, number and avatar.
        presenter.updateData()
    }

    override fun onAfterBackPressed(): Boolean {
        val name = etName.text.toString().trim { it <= ' ' }
        val phone = etPhone.text.toString().trim { it <= ' ' }
        // The fields are stored first, so the check below sees what is on screen now.
        presenter.setData(name, phone)
        // If either field is non-empty, the back press is consumed and a confirmation is shown. If
        // both are empty, false lets the base class handle the back press.
        return if (presenter.mUser.name.isNotEmpty() || presenter.mUser.msisdn.orEmpty().isNotEmpty()) {
            presenter.viewState.showCancelDialog()
            true
        } else {
            false
        }
    }

    /**
     * Обработка нажатий на вью.
     *
     * @param id идентификатор вью
     */
    override fun onAfterClick(id: Int) {
        // hide is called on the activity before every click action.
        activity?.hide()
        when (id) {
            R.id.miCreate -> {
                val name = etName.text.toString().trim { it <= ' ' }
                val phone = etPhone.text.toString().trim { it <= ' ' }
                presenter.setData(name, phone)
                // The data is stored first. The right button of the dialog then acts on it through
                // a listener that holds this fragment.
                showDialogFragment(
                    CustomAlertDialog.newInstance(DialogButtonEnum.CONTINUE, DialogButtonEnum.CANCEL, R.string.contact_create).apply {
                        onDialogRightClickListener = ContactFragmentSaveWarningDialogListener(this@ContactFragment)
                    }
                )
            }
            R.id.llParent -> {
                // Toggling the switch fires its change listener, and the explicit call below then
                // passes the same value to setChild a second time.
                swtParent.isChecked = !swtParent.isChecked
                presenter.setChild(swtParent.isChecked)
            }
            // The flag decides whether the dialog offers the delete option.
            R.id.avAvatar -> presenter.viewState.showAvatarDialog(!presenter.mUser.avatar.isNullOrEmpty())
        }
    }

    /**
     * Storing the text here keeps it in the presenter while another screen, such as crop or
     * contact selection, is open.
     */
    override fun onBeforeStop() {
        val name = etName.text.toString().trim { it <= ' ' }
        val phone = etPhone.text.toString().trim { it <= ' ' }
        presenter.setData(name, phone)
    }

    /**
     * Отображение данных контакта.
     */
    override fun showData(phone: String, name: String?, parent: Boolean, showParentControl: Boolean) {
        llParentControlBlock.setVisible(showParentControl)
        // setText fires the text watchers, so the mask is applied and the create button is checked
        // again.
        etPhone.setText(phone)
        etName.setText(name)
        swtParent.isChecked = parent
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The first menu item is taken as the create item, and its enabled state is synced right
        // away.
        menu.getItem(0)?.let {
            miCreate = it
            changeCreateButtonVisibility()
        }
    }

    /**
     * Установка картинки пользователя.
     *
     * @param bitmap изображение
     */
    override fun setAvatar(bitmap: Bitmap?) {
        // Without a context, nothing is loaded and ivDevice keeps its visibility.
        context?.let {
            Glide.with(it)
                .load(bitmap)
                .apply(
                    RequestOptions()
                        .fallback(R.drawable.ic_device_empty)
                        .placeholder(R.drawable.ic_device_empty)
                )
                .into(avAvatar)
            // With a null bitmap, Glide shows the fallback drawable and ivDevice is hidden.
            ivDevice.setVisible(bitmap != null)
        }
    }

    override fun showAwaitSubscriptionActivatingDialog() {
        showErrorMessageDialog(R.string.error_text_await_subscription_activating)
    }

    override fun showCancelDialog() {
        showDialogFragment(
            CustomAlertDialog.newInstance(DialogButtonEnum.YES, DialogButtonEnum.NO, R.string.contact_cancel_create).apply {
                onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
                    override fun onClick(dialog: CustomAlertDialog) {
                        // Confirming returns to the contacts screen.
                        presenter.router.backTo(Screens.Contacts())
                        dialog.dismissInternal(false, false)
                    }
                }
            }
        )
    }

    override fun showAvatarDialog(hasAvatar: Boolean) {
        context?.let {
            val dialog = BottomSheetDialog(it)
            // The sheet is inflated without a parent. If the activity is null, this throws.
            val bottomSheetView = activity?.layoutInflater?.inflate(R.layout.dialog_photo, null) ?: throw NullPointerException()
            val newPhoto = bottomSheetView.findViewById<TextView>(R.id.newPhoto)
            val choosePhoto = bottomSheetView.findViewById<TextView>(R.id.choosePhoto)
            val cancel = bottomSheetView.findViewById<TextView>(R.id.cancel)
            val deletePhoto = bottomSheetView.findViewById<TextView>(R.id.deletePhoto)
            val deletePhotoDivider = bottomSheetView.findViewById<AppCompatImageView>(R.id.deletePhotoDivider)
            // With no avatar, the delete option and its divider are removed from the layout.
            if (!hasAvatar) {
                deletePhoto.visibility = View.GONE
                deletePhotoDivider.visibility = View.GONE
            }
            // The first argument, 0, 1 or 2, tells the shared listener class which option was
            // tapped. Each instance also receives the dialog, this fragment and hasAvatar.
            newPhoto?.setOnClickListener(ContactFragmentPhotoClickListener(0, dialog, this, hasAvatar))
            choosePhoto?.setOnClickListener(ContactFragmentPhotoClickListener(1, dialog, this, hasAvatar))
            deletePhoto?.setOnClickListener(ContactFragmentPhotoClickListener(2, dialog, this, hasAvatar))
            // Cancel only gets the dialog to act on.
            cancel?.setOnClickListener(ContactFragmentDismissListener(dialog))
            dialog.setContentView(bottomSheetView)
            dialog.show()
        }
    }

    override fun showContactAbsoluteLimitDialog() {
        showErrorMessageDialog(R.string.error_text_device_deleting)
    }

    override fun showContactLimitDialog() {
        showDialogFragment(
            InfoDialog.newInstance(
                getString(R.string.users_empty_add_button_lite),
                getString(R.string.dialog_info_btn_let_it_go),
                title = resources.getString(R.string.error_text_user_creating_contact_limit),
                message = resources.getString(R.string.error_text_change_subscription)
            ).apply {
                // The first button asks the presenter to change the subscription and then closes
                // the dialog.
                mOnDialogFirstClickListener = object : InfoDialog.OnDialogClickListener {
                    override fun onClick(dialog: InfoDialog) {
                        presenter.changeSubscription()
                        dialog.dismissInternal(false, false)
                    }
                }
            }
        )
    }

    override fun showUserExistErrorDialog(msisdn: String) {
        // The number is placed into the error text so the message names the duplicate.
        showErrorMessageDialog(getString(R.string.error_text_user_creating_allready_exist, msisdn))
    }
}
