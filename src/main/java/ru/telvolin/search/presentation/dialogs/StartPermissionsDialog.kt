/*
 * Plain Dialog that asks the user to open permission settings and offers a do-not-show-again
 * checkbox. onCreate makes it full width, untitled and centered, and fills in the given message.
 * It forwards each button press and checkbox change to mOnDialogClickListener. With no listener
 * set, the buttons just dismiss and the checkbox does nothing.
 */
package ru.telvolin.search.presentation.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import ru.telvolin.search.R

class StartPermissionsDialog(context: Context, var message: String) :
    Dialog(context) {

    var mOnDialogClickListener: OnDialogClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before content is added, so this call has to precede
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_start_permissions)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        (findViewById<View>(R.id.tvDialogTitle) as TextView).text = message
        (findViewById<View>(R.id.btnDialogLeft) as Button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // With a listener set the dialog stays open and the listener decides whether to
                // dismiss; the right button below works the same way.
                mOnDialogClickListener?.let {
                    mOnDialogClickListener?.onCancelClick(this@StartPermissionsDialog)
                } ?: dismiss()
            }
        })
        (findViewById<View>(R.id.btnDialogRight) as Button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mOnDialogClickListener?.let {
                    mOnDialogClickListener?.onSettingsClick(this@StartPermissionsDialog)
                } ?: dismiss()
            }
        })
        (findViewById<View>(R.id.doNotShowAgain) as CheckBox).setOnCheckedChangeListener { _, _ ->
            mOnDialogClickListener?.let {
                // Reads the state from the view, so the listener gets true right after the box is
                // ticked and false after it is cleared.
                mOnDialogClickListener?.onDontShowCheck(this@StartPermissionsDialog, (findViewById<View>(R.id.doNotShowAgain) as CheckBox).isChecked)
            }
        }
    }

    interface OnDialogClickListener {
        fun onCancelClick(dialog: StartPermissionsDialog)
        fun onSettingsClick(dialog: StartPermissionsDialog)
        fun onDontShowCheck(dialog: StartPermissionsDialog, isChecked: Boolean)
    }
}
