/*
 * Runs the security settings screen, where the user turns PIN lock and fingerprint unlock on or
 * off. Switch and row events go to the presenter, which saves an edited copy of the profile and
 * then calls bindSecurityChanges to redraw the switches from the stored values. The Dagger
 * component is built in onAttach and cleared in onDetach. The Pin screen's result is read back in
 * onStart through the presenter's result store.
 */
package ru.telvolin.search.presentation.screens.settings.security

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_security.*

import ru.telvolin.search.R
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.di.presenter.security.SecurityModule
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.utils.DeviceUtil

/**
 * Acts as the Moxy view for SecurityPresenter and as the check listener for both switches.
 */
class SecurityFragment : BaseFragment(), SecurityView, CompoundButton.OnCheckedChangeListener {

    /**
     * Dagger fills this field, and Moxy gets the same instance through the getter, so the
     * presenter has to be injected before Moxy asks for it.
     */
    @Inject
    @InjectPresenter
    @get:ProvidePresenter
    lateinit var presenter: SecurityPresenter

    /**
     * Injection runs before super.onAttach, so the presenter field is set before any base-class
     * code in onAttach can read it.
     */
    override fun onAttach(context: Context) {
        // Reuses an existing component; because onDetach nulls it, each new attach normally builds
        // a fresh one with a new SecurityModule.
        if (ComponentRegistry.securityComponent == null) {
            ComponentRegistry.securityComponent = ComponentRegistry.activityComponent?.addSecurityComponent(SecurityModule())
        }
        ComponentRegistry.securityComponent?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_security, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Devices without fingerprint support never see the fingerprint row or its divider.
        if (!DeviceUtil.hasFingerprint(requireContext())) {
            llFingerprint.hide()
            dividerFingerprint.hide()
        }
    }

    /**
     * The rows use this fragment as their click listener, and onAfterClick switches on these same
     * row ids.
     */
    override fun onStart() {
        super.onStart()
        llAutoexit.setOnClickListener(this)
        llPassword.setOnClickListener(this)
        llFingerprint.setOnClickListener(this)
        // True only when the Pin screen stored PIN_SUCCESS under its canonical class name; missing
        // screen data or a missing key gives false.
        val changeSettingsPin =
            presenter.resultStore.getScreenData(requireNotNull(Screens.Pin::class.java.canonicalName))?.get(ResultType.PIN_SUCCESS) as Boolean?
                ?: false
        val profile = presenter.getProfile(false)
        // After a successful Pin screen result, one update clears the saved PIN and also turns
        // fingerprint unlock off, because getProfile(false) is used; otherwise the switches are
        // just drawn from the stored state.
        if (changeSettingsPin && profile != null) {
            profile.mobileAppSettings!!.securityPin = ""
            presenter.updateProfile(profile)
        } else {
            presenter.viewState.bindSecurityChanges(presenter.isSecurityEnabled, presenter.isSecurityByTouchId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        ComponentRegistry.securityComponent = null
        super.onDetach()
    }

    /**
     * Listeners are detached while isChecked is set, so these programmatic changes do not call
     * onCheckedChanged and start another dialog or save. The auto-exit row is shown only while PIN
     * security is on.
     */
    override fun bindSecurityChanges(isSecurityEnabled: Boolean, isSecurityByFinger: Boolean) {
        swtPassword.setOnCheckedChangeListener(null)
        swtFinger.setOnCheckedChangeListener(null)
        swtPassword.isChecked = isSecurityEnabled
        swtFinger.isChecked = isSecurityByFinger
        swtPassword.setOnCheckedChangeListener(this)
        swtFinger.setOnCheckedChangeListener(this)
        if (isSecurityEnabled) {
            llAutoexit.show()
            dividerAutoExit.show()
        } else {
            llAutoexit.hide()
            dividerAutoExit.hide()
        }
    }

    /**
     * Turning the password switch on opens the set-PIN dialog. Turning it off opens the Pin
     * screen, and onStart picks up that screen's result.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        when (compoundButton.id) {
            R.id.swtPassword -> if (isChecked) {
                presenter.viewState.showPinDialog(false)
            } else {
                presenter.router.navigateTo(Screens.Pin(false, false))
            }
            R.id.swtFinger -> {

                var fingerOkorChecked = false

                if (activity!=null) {
                    // Below API 23 this permission is granted at install time, so the check counts
                    // as passed. Otherwise a missing permission triggers a request with code 107,
                    // and nothing is saved until onAfterRequestPermissionsResult runs.
                    fingerOkorChecked = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                            || ContextCompat.checkSelfPermission(activity!!, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED
                    if (!fingerOkorChecked) {
                        ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.USE_FINGERPRINT), 107)
                    }
                }
                if (fingerOkorChecked && DeviceUtil.hasFingerprint(requireContext())) {
                    if (isChecked) {
                        // Fingerprint unlock needs a PIN, so without one the user is asked to
                        // create it first.
                        if (presenter.isSecurityEnabled) {
                            val profile = presenter.getProfile(true)
                            if (profile != null) {
                                presenter.updateProfile(profile)
                            }
                        } else {
                            presenter.viewState.showPinNecessaryDialog()
                        }
                    } else {
                        val profile = presenter.getProfile(false)
                        if (profile != null) {
                            presenter.updateProfile(profile)
                        }
                    }
                }
            }
        }
    }

    /**
     * ARG_FINGER tells the dialog which mode it is in. On confirm, the dialog's own isFinger
     * decides the touch-id flag of the saved copy. On cancel, the switches are redrawn from the
     * stored state, which undoes the flip that opened the dialog.
     */
    override fun showPinDialog(isFinger: Boolean) {
        val args = Bundle()
        val fragment = SetPinDialog()
        args.putBoolean("ARG_FINGER", isFinger)
        fragment.arguments = args
        fragment.setOnDialogSelectClickListener(object : SetPinDialog.OnDialogSelectClickListener {
            override fun onSelectClick(pin: String?, isFinger: Boolean) {
                val profile = presenter.getProfile(isFinger)
                if (profile != null) {
                    profile.mobileAppSettings!!.securityPin = pin
                    presenter.updateProfile(profile)
                }
            }
        })
        fragment.setOnDialogCancelClickListener(object : SetPinDialog.OnDialogCancelListener {
            override fun onCancel() {
                presenter.viewState.bindSecurityChanges(presenter.isSecurityEnabled, presenter.isSecurityByTouchId)
            }

        })
        showDialogFragment(fragment)
    }

    /**
     * If the user picks ADD, the PIN dialog opens in fingerprint mode. If the user picks CANCEL,
     * swtFinger is unchecked while its listener is still attached, so onCheckedChanged(false)
     * runs. When permission and hardware checks pass, that saves a copy with touch id off.
     */
    override fun showPinNecessaryDialog() {
        val dialog = CustomAlertDialog.newInstance(DialogButtonEnum.ADD, DialogButtonEnum.CANCEL, R.string.security_touch_id_dialog)
        dialog.onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
            override fun onClick(dialog: CustomAlertDialog) {
                this@SecurityFragment.showPinDialog(true)
                dialog.dismiss()
            }
        }
        dialog.onDialogLeftClickListener = object : CustomAlertDialog.OnDialogClickListener {
            override fun onClick(dialog: CustomAlertDialog) {
                swtFinger.isChecked = false
                dialog.dismiss()
            }
        }
        showDialogFragment(dialog)
    }

    /**
     * Toggling isChecked here fires onCheckedChanged, because the listener is attached, so a row
     * tap acts like a tap on its switch.
     */
    override fun onAfterClick(id: Int) {
        when (id) {
            R.id.llPassword -> {
                swtPassword!!.isChecked = !swtPassword!!.isChecked
            }
            R.id.llFingerprint -> {
                swtFinger!!.isChecked = !swtFinger!!.isChecked
            }
            R.id.llAutoexit -> {
                presenter.router.navigateTo(Screens.AutoExit())
            }
        }
    }

    /**
     * Code 107 matches the request made in onCheckedChanged. An empty grantResults array leaves
     * isAllGranted true. A denial or any other code falls through to the rebind at the end, which
     * resets the switches to the stored values.
     */
    override fun onAfterRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            107 -> {
                var isAllGranted = true
                for (result in grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false
                        break
                    }
                }
                if (isAllGranted) {
                    // This repeats the logic for turning the fingerprint switch on: save directly
                    // if a PIN exists, otherwise open the PIN dialog in fingerprint mode.
                    if (presenter.isSecurityEnabled) {
                        val profile = presenter.getProfile(true)
                        if (profile != null) {
                            presenter.updateProfile(profile)
                        }
                    } else {
                        presenter.viewState.showPinDialog(true)
                    }
                    return
                }
            }
        }
        presenter.viewState.bindSecurityChanges(presenter.isSecurityEnabled, presenter.isSecurityByTouchId)
    }
}
