package ru.telvolin.search.presentation.screens.pin

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal

import com.arellomobile.mvp.presenter.InjectPresenter

import javax.inject.Inject

import ru.telvolin.search.R
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.di.presenter.pin.PinModule
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.extensions.BundleExtractorDelegate
import ru.telvolin.search.presentation.extensions.setVisible
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.utils.DeviceUtil

/**
 * Ввод пин-кода (или отпечатка) при входе в приложение
 */
class PinFragment : BaseFragment(), PinView {

    @Inject
    @InjectPresenter
    lateinit var presenter: PinPresenter

    private val logoutEnable: Boolean by BundleExtractorDelegate(
        PinFragmentSpecialInlinedArgumentClosure("arg_logout_enable", false)
    )
    private val touchVisible: Boolean by BundleExtractorDelegate(
        PinFragmentSpecialInlinedArgumentClosure2("arg_touch_visible", true)
    )

    private var mEnteringPin = ""
    private var fingerprintListener: FingerprintListener? = null

    private val keys = listOf(R.id.viewKey1, R.id.viewKey2, R.id.viewKey3, R.id.viewKey4)
    private val buttons = listOf(
        R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4,
        R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9
    )

    override fun onAttach(context: Context) {
        val app = SearchApp.sInstance
        if (app.pinComponent == null) {
            app.pinComponent = app.getActivityComponent()?.addPinComponent(PinModule())
        }
        app.pinComponent?.inject(this)
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        SearchApp.sInstance.pinComponent = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_set_pin, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buttons.forEach { view.findViewById<View>(it).setOnClickListener(this) }
        view.findViewById<View>(R.id.btnBackspace).setOnClickListener(this)
        view.findViewById<View>(R.id.btnCancel).apply {
            setVisible(logoutEnable)
            setOnClickListener(this@PinFragment)
        }
        refresh()
    }

    override fun onResume() {
        super.onResume()
        val settings = presenter.globalData.profile?.mobileAppSettings
        if (touchVisible && settings?.isSecurityTouchId == true && DeviceUtil.hasFingerprint(requireContext())) {
            fingerprintListener = FingerprintListener(this).also {
                it.mCancellationSignal = CancellationSignal()
                FingerprintManagerCompat.from(requireContext())
                    .authenticate(null, 0, it.mCancellationSignal, it, null)
            }
        }
    }

    override fun onPause() {
        fingerprintListener?.mCancellationSignal?.cancel()
        fingerprintListener = null
        super.onPause()
    }

    override fun onAfterClick(id: Int) {
        when (id) {
            R.id.btnBackspace -> if (mEnteringPin.isNotEmpty()) {
                mEnteringPin = mEnteringPin.dropLast(1)
                refresh()
            }
            R.id.btnCancel -> showLogoutDialog()
            in buttons -> if (mEnteringPin.length < 4) {
                mEnteringPin += buttons.indexOf(id).toString()
                refresh()
            }
        }
    }

    override fun onAfterBackPressed(): Boolean {
        activity?.finish()
        return true
    }

    private fun refresh() {
        val view = view ?: return
        keys.forEachIndexed { index, key -> view.findViewById<View>(key).isSelected = index < mEnteringPin.length }
        view.findViewById<View>(R.id.btnBackspace).setVisible(mEnteringPin.isNotEmpty())
        if (mEnteringPin.length < 4) return
        if (mEnteringPin == presenter.globalData.profile?.mobileAppSettings?.securityPin) {
            presenter.pinSuccess(true)
        } else {
            mEnteringPin = ""
            (requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(500)
            view.findViewById<TextView>(R.id.tvText).apply {
                setText(R.string.set_pin_dialog_error)
                setTextColor(ContextCompat.getColor(requireContext(), R.color.wrongPin))
            }
            keys.forEach { view.findViewById<View>(it).isSelected = false }
        }
    }

    private fun showLogoutDialog() {
        showDialogFragment(
            CustomAlertDialog.newInstance(
                DialogButtonEnum.YES,
                DialogButtonEnum.CANCEL,
                R.string.profile_want_to_logout_dialog_text
            ).apply {
                onDialogRightClickListener = PinFragmentShowLogoutDialogInlinedApplyLambda1(this@PinFragment)
            }
        )
    }

    override fun isProgressLoaderShow(isShow: Boolean) {
        if (isShow) showProgressLoader() else hideProgressLoader()
    }
}
