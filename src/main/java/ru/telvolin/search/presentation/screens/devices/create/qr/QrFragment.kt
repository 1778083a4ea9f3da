/*
 * Shows a camera preview that scans for a QR code, stores the first decoded text in the shared
 * result store under the QrScan screen key, and closes the screen through the router. The
 * presenter is injected from a QR component in onAttach, and the camera runs only between onResume
 * and onPause.
 */
package ru.telvolin.search.presentation.screens.devices.create.qr

import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dlazaro66.qrcodereaderview.QRCodeReaderView

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_qr.*

import ru.telvolin.search.R
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.di.presenter.qr.QrModule
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.BasicView
import ru.telvolin.search.presentation.screens.core.FragmentSettings

class QrFragment : BaseFragment(), BasicView, QRCodeReaderView.OnQRCodeReadListener {

    @Inject
    lateinit var presenter: QrPresenter

    override val fragmentSettings: FragmentSettings get() = FragmentSettings.getSettings(this)

    override fun onAfterClick(viewId: Int) {
        if (viewId == R.id.tvCancel) {
            presenter.router.exit()
        }
    }

    override fun onAttach(context: Context) {
        // The QR component is created once and kept until the fragment is detached
        if (ComponentRegistry.qrComponent == null) {
            // If the activity component is null, no QR component is made, the injection below is
            // skipped and presenter stays uninitialized, so reading it would throw.
            ComponentRegistry.qrComponent = SearchApp.sInstance.activityComponent?.addQrComponent(QrModule())
        }
        // Injection runs before super.onAttach so presenter is already set before the base class's
        // attach logic runs.
        ComponentRegistry.qrComponent?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_qr, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        SearchApp.sInstance.qrComponent = null
        super.onDetach()
    }

    override fun onPause() {
        qrView.stopCamera()
        super.onPause()
    }

    override fun onQRCodeRead(text: String?, points: Array<out PointF>?) {
        if (text != null) {
            // Decoding is switched off first so later frames cannot report the code again before
            // the screen exits.
            qrView.setQRDecodingEnabled(false)
            // After exit the caller reads the text back from the result store under this key and
            // type; a null text is ignored and scanning continues.
            presenter.resultStore.addScreenData(Screens.QrScan.screenKey, ResultType.QR_CODE, text)
            presenter.router.exit()
        }
    }

    override fun onResume() {
        super.onResume()
        qrView.startCamera()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        qrView.setOnQRCodeReadListener(this)
        qrView.setQRDecodingEnabled(true)
        // Autofocus is retriggered every 2000 milliseconds.
        qrView.setAutofocusInterval(2000L)
        qrView.setPreviewCameraId(0)
        tvCancel.setOnClickListener(this)
    }
}
