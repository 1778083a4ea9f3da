/*
 * Shows a countdown dialog that sends an SOS request when the count ends, closing on success and
 * reporting failures. onStart runs the flow: timer ticks repaint the text through the presenter's
 * view state, and the last tick posts the request with the presenter's client. The outcome comes
 * back as dismissDialog or showError. onAttach injects the presenter from the application's
 * component registry, and onDetach clears that component.
 */
package ru.telvolin.search.presentation.screens.more

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import com.arellomobile.mvp.MvpAppCompatDialogFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.android.synthetic.main.dialog_sos.*
import ru.telvolin.search.R
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.utils.ColorUtil
import ru.telvolin.search.presentation.utils.ExceptionUtil

class SosDialog : MvpAppCompatDialogFragment(), View.OnClickListener, SosDialogView {

    @Inject
    lateinit var dialogPresenter: SosDialogPresenter
    /**
     * Counts paintText calls.
     */
    var count: Int = 0
    /**
     * When null, an error only closes the dialog.
     */
    var onSosDialogErrorListener: OnSosDialogErrorListener? = null

    override fun dismissDialog() {
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Needs an application context that implements ComponentRegistry; with a null SOS
        // component nothing is injected and dialogPresenter stays uninitialised.
        val component = (requireContext().applicationContext as ComponentRegistry).sosDialogComponent

        component?.inject(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnSosCancel -> dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AppCompatDialog(context, theme)

        dialog.window?.apply {
            // requestFeature must come before the dialog's content is set, so it is done here; the
            // transparent background leaves only the inflated layout visible.
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_sos, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        (requireContext().applicationContext as ComponentRegistry).clearSosComponent()
    }

    override fun onStart() {
        super.onStart()

        val presenter = dialogPresenter

        // Emits 0, 1 and 2 at one, two and three seconds. Each value repaints the text on the main
        // thread, and only 2 passes the filter, so the request goes out once, three seconds after
        // onStart.
        val disposable = Observable
            .intervalRange(0, 3, 1, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map { timerValue ->
                presenter.viewState.paintText(timerValue)

                timerValue
            }
            //на третьем значении таймера посылаем sos запрос
            .filter { timerValue -> timerValue == 2L }
            .flatMap {
                // The request's thread is not set here, hence the second observeOn so that both
                // callbacks run on the main thread.
                presenter.mtsRegisteredClient
                    .profileApi
                    .postSendSos()
            }
            .map { response ->

                val code = response.code()

                // Any code other than 200 or 204 becomes a BadResponse error built from the
                // response and reaches the error callback.
                if (code != 200 && code != 204) {
                    throw ExceptionUtil.build(ExceptionUtil.BadResponse::class.java, response)
                }

                true
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    presenter.viewState.dismissDialog()
                },
                { throwable ->
                    presenter.viewState.showError(throwable)
                }
            )

        presenter.disposeOnDetach(disposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        btnSosCancel.setOnClickListener(this)
    }

    override fun paintText(timerValue: Long) {

        val ss = SpannableString(resources.getString(R.string.sos_dialog_timer))

        // Colours the first timerValue * 2 + 1 characters: 1 on the first tick, 3 on the second, 5 on
        // the third.
        ss.setSpan(
            ForegroundColorSpan(ColorUtil.getColor(R.color.colorMain)),
            0,
            timerValue.toInt() * 2 + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        tvSosTimer.text = ss

        count++
    }

    override fun showError(throwable: Throwable) {
        // Closes the dialog before notifying the listener.
        dismiss()
        onSosDialogErrorListener?.onSosError(throwable)
    }

    interface OnSosDialogErrorListener {
        fun onSosError(error: Throwable)
    }
}
