/*
 * Handles fingerprint results for a PinFragment it holds only weakly. A recognised finger tells
 * the fragment's presenter that the PIN step passed. A failed read, or any error other than code
 * 5, vibrates the device for 500 ms.
 */
package ru.telvolin.search.presentation.screens.pin

import android.content.Context
import android.os.Vibrator
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import ru.telvolin.search.util.WeakRefProperty

class FingerprintListener(fragment: PinFragment) : FingerprintManagerCompat.AuthenticationCallback() {

    var mCancellationSignal: CancellationSignal? = null

    private val mFragment by WeakRefProperty(fragment)
    /**
     * Looked up on every read, so it becomes null once the fragment is collected or detached, and
     * the vibrate calls then do nothing.
     */
    val mContext : Context? get() = mFragment?.context?.applicationContext

    override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
        // 5: the authentication was canceled
        if (errMsgId == 5) {
            return
        }
        mContext?.let { (it.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(500) }
    }

    override fun onAuthenticationFailed() {
        mContext?.let { (it.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(500) }
    }

    override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
        // If the fragment is already gone, a successful scan has no effect.
        mFragment?.presenter?.pinSuccess(true)
    }

}
