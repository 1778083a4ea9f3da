/*
 * Shows a star-rating prompt and sends the user on by score. When the user confirms, a rating
 * under four stars leads to a support alert, and four or more opens the app's store page. The
 * companion show builds the dialog, stores the message as a fragment argument and wires its
 * listener. It then passes the dialog to a caller-supplied container, which later also receives
 * the support alert. rateCount is the only state: the rating bar writes it and the OK handler
 * reads it.
 */
package ru.telvolin.search.presentation.dialogs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView

import ru.telvolin.search.R
import ru.telvolin.search.presentation.extensions.fragmentArgument

@BasicDialogFragment.Builder(layoutId = R.layout.dialog_rating)
class RatingDialog : BasicDialogFragment() {

    /**
     * When set, OK delegates to this listener and the listener owns dismissal; when null, OK just
     * dismisses.
     */
    var onDialogClickListener: OnDialogClickListener? = null

    var message: String? by fragmentArgument()

    /**
     * Whole stars only: toInt truncates, so 3.5 becomes 3. It stays 0 if the bar is never touched,
     * and 0 routes to the support branch.
     */
    var rateCount = 0


    override fun onAfterClick(viewId: Int) {

        when (viewId) {

            R.id.btnDialogOk -> {
                // onClick returns Unit, never null, so the elvis dismiss runs only when no
                // listener is set.
                onDialogClickListener?.onClick(this) ?: dismiss()
            }
            R.id.btnDialogCancel -> {
                dismiss()
            }


        }
    }

    override fun onAfterCreateView() {

        // A null or blank message falls back to the default rate-app caption.
        if (this.message.isNullOrBlank()) {
            requireView().findViewById<TextView>(R.id.tvDialogTitle).setText(R.string.support_rate_app_caption)
        } else {
            requireView().findViewById<TextView>(R.id.tvDialogTitle).text = this.message
        }
        requireView().findViewById<Button>(R.id.btnDialogOk).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnDialogCancel).setOnClickListener(this)

        requireView().findViewById<RatingBar>(R.id.rbScore).setOnRatingBarChangeListener { _, rating, _ ->
            rateCount = rating.toInt()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.dialog_rating, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showSupportMessage(onNegativeRateAction: () -> Unit, fragmentDialogContainer: (BasicDialogFragment) -> Unit) {
        // Builds a YES/NO alert and hands it to the container. Only the right-button listener is
        // set: it runs the negative-rate callback and then closes the alert.
        fragmentDialogContainer(CustomAlertDialog
            .create(R.string.support_rate_app_support, null, DialogButtonEnum.YES, DialogButtonEnum.NO)
            .apply {
                onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
                    override fun onClick(dialog: CustomAlertDialog) {
                        onNegativeRateAction.invoke()

                        dialog.dismiss()
                    }
                }
            })
    }

    /**
     * Does nothing when activity is null. Otherwise it first tries the store link pinned to the
     * Play Store package. Only if that start throws does it try the market scheme with no package
     * set. Only if both throw does it pass the no-market string id to errorDialogContainer.
     */
    private fun openMarket(activity: Activity?, errorDialogContainer: (Int) -> Unit) {
        activity?.let {
            val intent: Intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=ru.telvolin.search")
            ).setPackage("com.android.vending")

            // Falls back to the market scheme when the Play Store app can't handle the link
            runCatching {
                it.startActivity(intent)
            }.run {
                // A first success is kept as is; on failure the result becomes that of the second
                // attempt, which the let below checks.
                if (isFailure) runCatching {
                    it.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ru.telvolin.search")))
                } else this
            }
                .let { result ->
                    if (result.isFailure) errorDialogContainer.invoke(R.string.error_reason_no_market)
                }
        }
    }

    companion object {

        fun show(activity: Activity?, message: String, onDialogRatedAction: () -> Unit, onNegativeRateAction: () -> Unit, fragmentDialogContainer: (BasicDialogFragment) -> Unit, errorDialogContainer: (Int) -> Unit) {
            RatingDialog().apply {
                this.message = message
                this.onDialogClickListener = object : OnDialogClickListener {
                    override fun onClick(dialog: RatingDialog) {
                        // Runs before the score branch, for every rating including 0.
                        onDialogRatedAction.invoke()

                        // Low ratings offer to contact support, high ones open the store page
                        if (dialog.rateCount < 4) {
                            showSupportMessage(onNegativeRateAction, fragmentDialogContainer)
                        } else {
                            openMarket(activity, errorDialogContainer)
                        }

                        // Closes the rating dialog after either branch has started its follow-up.
                        dialog.dismiss()
                    }
                }
            }.also { fragmentDialogContainer.invoke(it) }
        }
    }

    interface OnDialogClickListener {
        fun onClick(dialog: RatingDialog)
    }


}
