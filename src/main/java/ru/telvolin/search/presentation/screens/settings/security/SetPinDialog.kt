/*
 * Runs a full-screen keypad dialog where the user types a four-digit PIN and then types it again
 * to confirm. Digit and backspace taps edit mEnteringPin, and every edit calls refresh. refresh
 * lights one indicator dot per digit. At four digits it stores the first entry in pin, accepts a
 * matching second entry, or resets both after a mismatch. A match hands the PIN and the
 * fingerprint flag from the arguments to the select listener and dismisses the dialog. Cancel
 * clears both strings, notifies the cancel listener and dismisses.
 */
package ru.telvolin.search.presentation.screens.settings.security

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.trello.rxlifecycle3.android.FragmentEvent

import ru.telvolin.search.R
import ru.telvolin.search.presentation.dialogs.BasicDialogFragment
import ru.telvolin.search.presentation.utils.AnimatorUtil

/**
 * The layout and full-screen mode are declared for BasicDialogFragment here, while onCreateView
 * below inflates the same layout itself.
 */
@BasicDialogFragment.Builder(fullScreen = true, layoutId = R.layout.dialog_set_pin)
class SetPinDialog : BasicDialogFragment() {

    /**
     * Both callbacks are optional and are invoked with ?. so a null listener only means the cancel
     * or the confirmed PIN goes unreported; the dialog still dismisses.
     */
    var mOnDialogCancelClickListener: OnDialogCancelListener? = null
    var mOnDialogSelectClickListener: OnDialogSelectClickListener? = null

    fun setOnDialogSelectClickListener(listener: OnDialogSelectClickListener?) {
        mOnDialogSelectClickListener = listener
    }

    fun setOnDialogCancelClickListener(listener: OnDialogCancelListener?) {
        mOnDialogCancelClickListener = listener
    }
    /**
     * The fingerprint choice is passed unchanged to onSelectClick and does not affect the keypad
     * flow.
     */
    private var isFinger = false

    /**
     * Runs the wiring in onAfterCreateView once the view exists, since every step there uses
     * requireView.
     */
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onAfterCreateView()
    }

    override fun onAfterCreateView() {
        // requireArguments throws if the dialog was shown without arguments; a Bundle without
        // ARG_FINGER yields false.
        isFinger = requireArguments().getBoolean("ARG_FINGER")
        (requireView().findViewById<View>(R.id.btn1) as Button).setOnClickListener(this)
        (requireView().findViewById<View>(R.id.btn2) as Button).setOnClickListener(this)
        (requireView().findViewById<View>(R.id.btn3) as Button).setOnClickListener(this)
        (requireView().findViewById<View>(R.id.btn4) as Button).setOnClickListener(this)
        (requireView().findViewById<View>(R.id.btn5) as Button).setOnClickListener(this)
        (requireView().findViewById<View>(R.id.btn6) as Button).setOnClickListener(this)
        (requireView().findViewById<View>(R.id.btn7) as Button).setOnClickListener(this)
        (requireView().findViewById<View>(R.id.btn8) as Button).setOnClickListener(this)
        (requireView().findViewById<View>(R.id.btn9) as Button).setOnClickListener(this)
        (requireView().findViewById<View>(R.id.btn0) as Button).setOnClickListener(this)
        (requireView().findViewById<View>(R.id.btnBackspace) as AppCompatImageView).setOnClickListener(
            this
        )
        (requireView().findViewById<View>(R.id.btnCancel) as TextView).setOnClickListener(this)
        // Both strings are reset so the dialog starts at the first-entry stage, with refresh's
        // zero-length branch clearing all dots and hiding backspace.
        mEnteringPin = ""
        pin = ""
        refresh()
    }

    /**
     * Dispatches by the clicked control's id; ids not listed fall through with no effect.
     */
    override fun onAfterClick(id: Int) {
        when (id) {
            // Each digit key appends its value, and add ignores taps once four digits are held.
            R.id.btn1 -> {
                add(1)
            }

            R.id.btn2 -> {
                add(2)
            }

            R.id.btn3 -> {
                add(3)
            }

            R.id.btn4 -> {
                add(4)
            }

            R.id.btn5 -> {
                add(5)
            }

            R.id.btn6 -> {
                add(6)
            }

            R.id.btn7 -> {
                add(7)
            }

            R.id.btn8 -> {
                add(8)
            }

            R.id.btn9 -> {
                add(9)
            }

            R.id.btn0 -> {
                add(0)
            }

            R.id.btnBackspace -> {
                // Backspace on an empty entry does nothing, so the length never goes below zero.
                if (mEnteringPin.isNullOrEmpty()) {
                    return
                }
                // Dropping the last digit and calling refresh redraws the dots; going from one
                // digit to zero also hides the backspace button.
                mEnteringPin = mEnteringPin!!.substring(0, mEnteringPin!!.length - 1)
                refresh()
            }

            R.id.btnCancel -> {
                // Clearing pin as well as the entry discards a first entry that was already made,
                // so cancelling never leaves a half-set PIN in this dialog.
                mEnteringPin = ""
                pin = ""
                mOnDialogCancelClickListener?.onCancel()
                dismiss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_set_pin, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds the digits typed in the current stage. add keeps it at four characters at most, and
     * refresh empties it on reaching four unless the PIN is accepted.
     */
    private var mEnteringPin: String? = ""

    /**
     * Holds the first complete entry. Empty means the dialog still waits for the first PIN;
     * non-empty means the next four digits are the confirmation.
     */
    private var pin: String? = ""

    fun add(addPin: Int) {
        if (mEnteringPin!!.length < 4) {
            mEnteringPin += addPin.toString()
            refresh()
        }
    }

    /**
     * Redraws the four dots to match the entry length and, at length four, decides the stage. For
     * example, typing 1,2,3,4 stores pin = 1234 and asks for a repeat. Typing 1,2,3,4 again
     * reports 1234 and dismisses. Typing 1,2,3,5 instead clears both strings, vibrates and shows
     * the error text, so the next digits start a new first entry.
     */
    fun refresh() {
        when (mEnteringPin?.length) {
            4 -> {
                // The first full entry is stored; the second one must match it.
                if (pin.isNullOrEmpty()) {
                    // Clearing the entry starts the confirmation stage; the dots are cleared by
                    // hand below because refresh is not called again for the now-empty entry.
                    pin = mEnteringPin
                    mEnteringPin = ""
                    (requireView().findViewById<View>(R.id.tvText) as TextView).setText(R.string.set_pin_dialog_repeat)
                    context?.let { context ->
                        (requireView().findViewById<View>(R.id.tvText) as TextView).setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.gunmetal
                            )
                        )
                    }
                    requireView().findViewById<View>(R.id.viewKey1).isSelected = false
                    requireView().findViewById<View>(R.id.viewKey2).isSelected = false
                    requireView().findViewById<View>(R.id.viewKey3).isSelected = false
                    requireView().findViewById<View>(R.id.viewKey4).isSelected = false
                } else if (pin == mEnteringPin) {
                    (requireView().findViewById<View>(R.id.tvText) as TextView).setText(R.string.set_pin_dialog_success)
                    context?.let { context ->
                        (requireView().findViewById<View>(R.id.tvText) as TextView).setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.gunmetal
                            )
                        )
                    }
                    requireView().findViewById<View>(R.id.viewKey1).isSelected = true
                    requireView().findViewById<View>(R.id.viewKey2).isSelected = true
                    requireView().findViewById<View>(R.id.viewKey3).isSelected = true
                    requireView().findViewById<View>(R.id.viewKey4).isSelected = true

                    mOnDialogSelectClickListener?.onSelectClick(pin, isFinger)
                    dismiss()
                } else {
                    // On a mismatch both strings are emptied, so the user must enter a new first
                    // PIN rather than just retry the confirmation.
                    mEnteringPin = ""
                    pin = ""
                    (requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(500);
                    (requireView().findViewById<View>(R.id.tvText) as TextView).setText(R.string.set_pin_dialog_error)
                    context?.let { context ->
                        (requireView().findViewById<View>(R.id.tvText) as TextView).setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.wrongPin
                            )
                        )
                    }
                    requireView().findViewById<View>(R.id.viewKey1).isSelected = false
                    requireView().findViewById<View>(R.id.viewKey2).isSelected = false
                    requireView().findViewById<View>(R.id.viewKey3).isSelected = false
                    requireView().findViewById<View>(R.id.viewKey4).isSelected = false
                }
                // Every four-digit outcome leaves the entry empty or closes the dialog, so
                // backspace is hidden here rather than left for a later zero-length refresh.
                if (requireView().findViewById<AppCompatImageView>(R.id.btnBackspace).getVisibility() == View.VISIBLE) {
                    AnimatorUtil.alpha_hide(
                        requireView().findViewById<AppCompatImageView>(
                            R.id.btnBackspace
                        )
                    )
                }
            }

            // Lengths three down to one light that many dots from the left; for example, length 2
            // selects only viewKey1 and viewKey2.
            3 -> {
                requireView().findViewById<View>(R.id.viewKey1).isSelected = true
                requireView().findViewById<View>(R.id.viewKey2).isSelected = true
                requireView().findViewById<View>(R.id.viewKey3).isSelected = true
                requireView().findViewById<View>(R.id.viewKey4).isSelected = false
            }

            2 -> {
                requireView().findViewById<View>(R.id.viewKey1).isSelected = true
                requireView().findViewById<View>(R.id.viewKey2).isSelected = true
                requireView().findViewById<View>(R.id.viewKey3).isSelected = false
                requireView().findViewById<View>(R.id.viewKey4).isSelected = false
            }

            1 -> {
                requireView().findViewById<View>(R.id.viewKey1).isSelected = true
                requireView().findViewById<View>(R.id.viewKey2).isSelected = false
                requireView().findViewById<View>(R.id.viewKey3).isSelected = false
                requireView().findViewById<View>(R.id.viewKey4).isSelected = false
                // Backspace appears from the first digit on; lengths two and three leave its
                // visibility untouched and rely on this branch having shown it.
                if (requireView().findViewById<AppCompatImageView>(R.id.btnBackspace).getVisibility() != View.VISIBLE) {
                    AnimatorUtil.alpha_show(
                        requireView().findViewById<AppCompatImageView>(
                            R.id.btnBackspace
                        )
                    )
                }
                // The header is restored only in the first stage, which also replaces an error
                // message left by a mismatch; in the confirmation stage the repeat prompt stays.
                if (pin.isNullOrEmpty()) {
                    (requireView().findViewById<View>(R.id.tvText) as TextView).setText(R.string.set_pin_dialog_header)
                    context?.let { context ->
                        (requireView().findViewById<View>(R.id.tvText) as TextView).setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.gunmetal
                            )
                        )
                    }
                }
            }

            // Reached after backspacing from one digit or after onAfterCreateView's reset;
            // backspace is hidden since there is nothing to delete.
            0 -> {
                requireView().findViewById<View>(R.id.viewKey1).isSelected = false
                requireView().findViewById<View>(R.id.viewKey2).isSelected = false
                requireView().findViewById<View>(R.id.viewKey3).isSelected = false
                requireView().findViewById<View>(R.id.viewKey4).isSelected = false
                if (requireView().findViewById<AppCompatImageView>(R.id.btnBackspace).getVisibility() == View.VISIBLE) {
                    AnimatorUtil.alpha_hide(
                        requireView().findViewById<AppCompatImageView>(
                            R.id.btnBackspace
                        )
                    )
                }
            }
        }
    }

    /**
     * Notified from the Cancel button just before the dialog is dismissed.
     */
    interface OnDialogCancelListener {

        fun onCancel()
    }

    /**
     * Receives the confirmed four-digit PIN and the ARG_FINGER flag once both entries match.
     */
    interface OnDialogSelectClickListener {

        fun onSelectClick(pinCode: String?, isSecurityTouchId: Boolean)
    }


}
