/*
 * Lets the user pick a time on a 24-hour TimePicker, seeded from the ARG_HOUR and ARG_MINUTE
 * arguments. Both buttons notify mOnDialogSelectClickListener and then always dismiss. A listener
 * reads the chosen value through getTime, which needs the view to still exist. Picker access uses
 * the hour/minute properties from API 23 and the older currentHour/currentMinute ones below that.
 */
package ru.telvolin.search.presentation.dialogs

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TimePicker

import ru.telvolin.search.R

@BasicDialogFragment.Builder(layoutId = R.layout.dialog_time)
class TimeDialog : BasicDialogFragment() {
    var mOnDialogSelectClickListener: OnDialogSelectClickListener? = null


    interface OnDialogSelectClickListener {
        fun onSelectClick(dialog: TimeDialog)
        fun onCancelClick(dialog: TimeDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.dialog_time, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs the picker and button setup once the view exists, because that setup relies on
        // requireView.
        onAfterCreateView()
    }

    @SuppressLint("DefaultLocale")
    fun getTime(): String {
        var hour: Int
        var minute: Int
        if (Build.VERSION.SDK_INT >= 23) {
            hour = requireView().findViewById<TimePicker>(R.id.timePicker).hour
            minute = requireView().findViewById<TimePicker>(R.id.timePicker).minute
        } else {
            hour = requireView().findViewById<TimePicker>(R.id.timePicker).currentHour
            minute = requireView().findViewById<TimePicker>(R.id.timePicker).currentMinute
        }
        return String.format("%02d:%02d:00", hour, minute)
    }

    override fun onAfterClick(viewId: Int) {
        when (viewId) {
            R.id.btnOk -> {
                this@TimeDialog.mOnDialogSelectClickListener?.also {
                    this@TimeDialog.mOnDialogSelectClickListener?.apply {
                        onSelectClick(this@TimeDialog)
                    }
                }
                // Dismisses whether or not a listener is set, unlike the rating dialog's OK path.
                this@TimeDialog.dismiss()
            }
            R.id.btnCancel -> {
                this@TimeDialog.mOnDialogSelectClickListener?.also {
                    this@TimeDialog.mOnDialogSelectClickListener?.apply {
                        onCancelClick(this@TimeDialog)
                    }
                }
                this@TimeDialog.dismiss()
            }
        }
    }

    override fun onAfterCreateView() {
        requireView().findViewById<TimePicker>(R.id.timePicker).setIs24HourView(true)

        // Without arguments the picker keeps its own initial time. With arguments, a missing key
        // reads as 0, so absent values give 00:00.
        arguments?.apply {
            val hour = getInt("ARG_HOUR")
            val minute = getInt("ARG_MINUTE")
            if (Build.VERSION.SDK_INT >= 23) {
                requireView().findViewById<TimePicker>(R.id.timePicker).hour = hour
                requireView().findViewById<TimePicker>(R.id.timePicker).minute = minute
            } else {
                requireView().findViewById<TimePicker>(R.id.timePicker).currentHour = hour
                requireView().findViewById<TimePicker>(R.id.timePicker).currentMinute = minute
            }
        }

        requireView().findViewById<Button>(R.id.btnOk).setOnClickListener(this)

        requireView().findViewById<Button>(R.id.btnCancel).setOnClickListener(this)
    }
}
