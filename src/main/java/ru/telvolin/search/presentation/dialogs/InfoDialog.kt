/*
 * Shows a message dialog whose optional icon, title, body and up to two buttons are all set from
 * the arguments Bundle built by newInstance. onViewCreated calls onAfterCreateView, which reads
 * those arguments and shows or hides each view, and then registers the dialog itself as click
 * listener on the background and the card. onAfterClick branches on the clicked view id. A button
 * either hands the dialog to its listener field or, when no listener is set, dismisses it, and a
 * background click always dismisses.
 */
package ru.telvolin.search.presentation.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.trello.rxlifecycle3.android.FragmentEvent

import ru.telvolin.search.R
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.show

@BasicDialogFragment.Builder(layoutId = R.layout.dialog_info)
internal class InfoDialog : BasicDialogFragment() {
    interface OnDialogClickListener {
        fun onClick(dialog: InfoDialog)
    }

    companion object {
        /**
         * The defaults give an empty dialog, because iconId 0 shows no icon and empty or null
         * texts hide their view. For example, newInstance(btnFirst = "OK", message = "Saved")
         * shows only the message and one button.
         */
        fun newInstance(btnFirst: String? = "", btnSecond: String = "",
                        @DrawableRes iconId: Int = 0, showSmallIcon: Boolean = true, title: String? = "", message: String = "") =
                InfoDialog().apply {
                    arguments = Bundle().apply {
                        putString("ARG_BTN_FIRST", btnFirst)
                        putString("ARG_BTN_SECOND", btnSecond)
                        putInt("ARG_ICON_ID", iconId)
                        putBoolean("ARG_SHOW_SMALL_ICON", showSmallIcon)
                        putString("ARG_TITLE", title)
                        putString("ARG_MESSAGE", message)
                    }
                }
    }

    /**
     * The listeners live only in fields and not in the arguments, so a dialog recreated by the
     * fragment manager starts with both set to null, and its buttons then fall back to dismissing.
     */
    @JvmField
    var mOnDialogFirstClickListener: OnDialogClickListener? = null
    @JvmField
    var mOnDialogSecondClickListener: OnDialogClickListener? = null

    override fun onAfterClick(id: Int) {
        when (id) {
            // A listener that is set receives the dialog and has to dismiss it itself, since
            // nothing here dismisses in that case.
            R.id.btnDialogFirst -> if (mOnDialogFirstClickListener == null) dismissInternal(false, false) else mOnDialogFirstClickListener?.onClick(this)
            R.id.btnDialogSecond -> if (mOnDialogSecondClickListener == null) dismissInternal(false, false) else mOnDialogSecondClickListener?.onClick(this)
            R.id.rlDialogBackground -> dismissInternal(false, false)
        }
    }

    /**
     * This needs requireView, so it must run after onCreateView. If arguments are null, each block
     * is skipped and every view keeps its layout state.
     */
    override fun onAfterCreateView() {
        arguments?.apply {
            val icId = getInt("ARG_ICON_ID")
            // Only a positive id counts as an icon. The flag picks which image view shows it and
            // the other is hidden, so showSmallIcon = false shows the big one.
            if (icId > 0) {
                if (getBoolean("ARG_SHOW_SMALL_ICON")) {
                    requireView().findViewById<ImageView>(R.id.ivDialogSmallIcon).setImageResource(icId)
                    requireView().findViewById<ImageView>(R.id.ivDialogSmallIcon).show()
                    requireView().findViewById<ImageView>(R.id.ivDialogBigIcon).hide()
                } else {
                    requireView().findViewById<ImageView>(R.id.ivDialogBigIcon).setImageResource(icId)
                    requireView().findViewById<ImageView>(R.id.ivDialogBigIcon).show()
                    requireView().findViewById<ImageView>(R.id.ivDialogSmallIcon).hide()
                }
            } else {
                requireView().findViewById<ImageView>(R.id.ivDialogSmallIcon).hide()
                requireView().findViewById<ImageView>(R.id.ivDialogBigIcon).hide()
            }
        }
        arguments?.apply {
            val title = getString("ARG_TITLE")
            if (!title.isNullOrBlank()) {
                requireView().findViewById<TextView>(R.id.tvDialogTitle).apply {
                    show()
                    text = title
                }
            } else {
                requireView().findViewById<TextView>(R.id.tvDialogTitle).hide()
            }
            val body = getString("ARG_MESSAGE")
            if (!body.isNullOrBlank()) {
                requireView().findViewById<TextView>(R.id.tvDialogMessage).apply {
                    show()
                    text = body
                }
            } else {
                requireView().findViewById<TextView>(R.id.tvDialogMessage).hide()
            }
        }
        arguments?.apply {
            val btnFirstText = getString("ARG_BTN_FIRST")
            // A button with null or blank text is hidden and never gets this dialog as its
            // listener, so its branch in onAfterClick cannot fire.
            if (!btnFirstText.isNullOrBlank()) {
                requireView().findViewById<Button>(R.id.btnDialogFirst).apply {
                    text = btnFirstText
                    setOnClickListener(this@InfoDialog)
                }
            } else {
                requireView().findViewById<Button>(R.id.btnDialogFirst).hide()
            }

            val btnSecondText = getString("ARG_BTN_SECOND")
            if (!btnSecondText.isNullOrBlank()) {
                requireView().findViewById<Button>(R.id.btnDialogSecond).apply {
                    text = btnSecondText
                    setOnClickListener(this@InfoDialog)
                }
            } else {
                requireView().findViewById<Button>(R.id.btnDialogSecond).hide()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_info, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The content is filled before the listeners are attached. The card listener has no branch
        // in onAfterClick, so tapping the card leads to no action here, while tapping the
        // background dismisses.
        onAfterCreateView()

        requireView().findViewById<RelativeLayout>(R.id.rlDialogBackground).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llDialog).setOnClickListener(this)
    }
}
