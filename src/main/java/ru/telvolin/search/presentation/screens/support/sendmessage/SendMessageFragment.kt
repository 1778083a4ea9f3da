/*
 * Lets the user write a support message with a contact email, attach gallery images and send it.
 * Listeners attached in onStart revalidate the form on every edit of either field. The result goes
 * through the presenter's view state back to onSendFormValidationComplete, which enables the send
 * menu item and records whether the email format is wrong. Picked images are downscaled,
 * JPEG-compressed, Base64-encoded and stored in the presenter's screens list, which the send call
 * later passes to SupportMessage. The menu must be created before any validation result arrives,
 * because miSend is assigned only in onAfterCreateMenu.
 */
package ru.telvolin.search.presentation.screens.support.sendmessage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.Base64
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.arellomobile.mvp.presenter.InjectPresenter

import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.ByteArrayOutputStream
import java.util.regex.Pattern

import kotlinx.android.synthetic.main.fragment_send_message.*

import ru.telvolin.search.R
import ru.telvolin.search.data.models.message.Screenshot
import ru.telvolin.search.data.models.message.SupportMessage
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.dialogs.InfoDialog
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.setVisible
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.utils.BitmapUtil
import ru.telvolin.search.presentation.utils.ImagePickerUtil

class SendMessageFragment : BaseFragment(), SendMessageView {

    @InjectPresenter
    lateinit var presenter: SendMessagePresenter

    /**
     * Attachment count as last shown by addScreenshotToText; onAfterClick compares it against 7
     * before it opens the gallery.
     */
    private var screensCount: Int = 0
    /**
     * Set by a send attempt so that the next validation result clears the email error shown for
     * that attempt.
     */
    private var sendButtonClicked = false
    /**
     * Mirrors the email-format flag of the last validation; onSendButtonClicked reads it to block
     * sending and to show the field error.
     */
    private var shouldShowEmailError = false

    /**
     * Assigned in onAfterCreateMenu; because it is lateinit, reading it earlier throws.
     */
    private lateinit var miSend: MenuItem

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_send_message, container, false)
    }

    /**
     * Listeners are attached here and removed in onStop, so text changes while the fragment is
     * stopped do not trigger validation.
     */
    override fun onStart() {
        super.onStart()
        addScreenshots?.setOnClickListener(this)
        tvClear?.setOnClickListener(this)
        etMessage?.addTextChangedListener(messageChangeListener)
        etEmail?.addTextChangedListener(emailChangeListener)
        clearEmail?.setOnClickListener(this)
    }

    override fun onStop() {
        super.onStop()
        addScreenshots?.setOnClickListener(null)
        tvClear?.setOnClickListener(null)
        etMessage?.removeTextChangedListener(messageChangeListener)
        etEmail?.removeTextChangedListener(emailChangeListener)
    }

    /**
     * Both text fields react the same way: any change revalidates the whole form, not just the
     * edited field.
     */
    private val emailChangeListener = object : AfterTextChangedListener() {
        override fun onAfterTextChanged(editable: Editable?) {
            sendFormUpdatedEvent()
        }
    }

    private val messageChangeListener = object : AfterTextChangedListener() {
        override fun onAfterTextChanged(editable: Editable?) {
            sendFormUpdatedEvent()
        }
    }

    /**
     * Injects from the send-message component before the superclass attach runs; onDetach clears
     * that component again.
     */
    override fun onAttach(context: Context) {
        (requireContext().applicationContext as ComponentRegistry)
            .getSendMessageComponent()
            ?.inject(this)
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        (requireContext().applicationContext as ComponentRegistry).clearSendMessageComponent()
    }

    /**
     * Returns early unless resumed, so text changes made while the fragment is not resumed produce
     * no validation result.
     */
    private fun sendFormUpdatedEvent() {
        if (!isResumed) return
        val email = etEmail.text?.toString() ?: ""
        val message = etMessage.text.toString()

        // an empty email is not reported as a format error
        val emailValid = if (email.isEmpty()) {
            true
        } else {
            email.length >= 6 && email.contains('@') && email.contains('.') &&
                email.count { it == '@' } <= 1 &&
                Pattern.compile("[\\da-zA-Z\u0430-\u044f\u0410-\u042f]+[\\w\u0430-\u044f\u0410-\u042f#%&!\$+^_={|}?*`~.'/\\-]*@[\\w\u0430-\u044f\u0410-\u042f]+(\\.[\\w\u0430-\u044f\u0410-\u042f]+[\\w\u0430-\u044f\u0410-\u042f\\-]+)+")
                    .matcher(email).matches() &&
                email.length - email.lastIndexOf('.') >= 3
        }
        // trimStart turns a whitespace-only message into an empty string, so such a message counts
        // as blank.
        val messageNotBlank = message.isNotEmpty() && message.trimStart().isNotEmpty()

        // Send is enabled when the message is not blank and the email is non-empty. A bad email
        // format does not disable it; it is passed as the second flag, and onSendButtonClicked
        // uses that flag to cancel.
        presenter.viewState.onSendFormValidationComplete(
            SendFormValidationResult(
                messageNotBlank && email.isNotEmpty(),
                !emailValid
            )
        )
    }

    /**
     * Gives each screenshot a two-character slot in the text and puts an icon span on the first
     * character of each slot. For count 3 the buffer is six spaces, with icons at indices 0, 2 and
     * 4. With zero, the clear link hides and the hint text returns.
     */
    override fun addScreenshotToText(count: Int) {
        screensCount = count
        if (count > 0) {
            tvClear.show()
            val buf = CharArray(count * 2)
            buf.fill(' ')
            val text = String(buf)
            val spannableText = SpannableString(text)

            for (i in 0 until count) {
                val span = ImageSpan(requireContext(), R.drawable.ic_attached_image)
                spannableText.setSpan(span, i * 2, i * 2 + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableText.setSpan(" ", i * 2 + 1, i * 2 + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            }
            tvScreenshots.text = spannableText
        } else {
            tvClear.hide()
            tvScreenshots.text = getString(R.string.support_send_message_screenshots_add_text)
        }
    }

    /**
     * Retry dialog: the first button reruns onSendButtonClicked with the current field contents
     * and then dismisses the dialog. A null text falls back to a generic error string.
     */
    override fun showErrorMessage(text: String?) {
        val yesText = getString(R.string.dialog_repeat)
        val noText = getString(R.string.dialog_info_oops)
        val title = text ?: getString(R.string.dialog_info_smth_wrong)

        val dialog = InfoDialog.newInstance(yesText, title = noText, message = title)
        dialog.mOnDialogFirstClickListener = object : InfoDialog.OnDialogClickListener {
            override fun onClick(dialog: InfoDialog) {
                onSendButtonClicked()
                dialog.dismissInternal(false, false)
            }
        }
        showDialogFragment(dialog)
    }

    /**
     * Checks the form again at click time. Both empty-field toasts can appear together. The field
     * error is set or cleared, and sendButtonClicked is set, before the early return, so a valid
     * send also resets the error.
     */
    fun onSendButtonClicked() {
        if (!isResumed) return
        if (context == null) return
        var cancel = false

        if (etMessage.text.isNullOrEmpty()) {
            val errorMessage: String = resources.getString(R.string.support_send_message_message_hint)
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
            cancel = true
        }
        if (etEmail.text.isNullOrEmpty()) {
            val errorMessage: String = resources.getString(R.string.support_send_message_email_title)
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
            cancel = true
        }
        if (shouldShowEmailError) {
            cancel = true
        }

        if (shouldShowEmailError) {
            tiEmail.error = resources.getString(R.string.support_send_message_email_error)
        } else {
            tiEmail.error = null
        }
        sendButtonClicked = true

        if (cancel) return

        // The loader appears only after every check has passed.
        showProgressLoader()

        val context = requireContext()
        val message: String = etMessage.text.toString()
        val email: String = etEmail.text.toString()

        presenter.analytics.logInteractionEvent(Analytics.Interactions.MORE_HELP_FEEDBACK_CONFIRMED)
        // Builds the request from the presenter's stored data; a missing person gives an empty
        // msisdn. Results are delivered on the main thread to the presenter's handlers.
        val disposable = SupportMessage(
            presenter.localData,
            presenter.client,
            context,
            presenter.globalData.name,
            presenter.globalData.person?.msisdn ?: "",
            email,
            message,
            presenter.screens
        ).send()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SendMessagePresenterSendMessageInlinedRunLambda1(presenter),
                SendMessagePresenterSendMessageInlinedRunLambda2(presenter)
            )
        // Tied to the presenter, so a send still in flight is disposed when the presenter
        // detaches.
        presenter.disposeOnDetach(disposable)
    }

    /**
     * Shows the success toast, then leaves the screen through the presenter's router.
     */
    override fun showComplete() {
        val message = resources.getString(R.string.support_send_message_done)
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        presenter.router.exit()
    }

    /**
     * Runs for every validation result. After a send attempt, the first result clears the email
     * error, so that error stays visible until the next edit.
     */
    override fun onSendFormValidationComplete(validationResult: SendFormValidationResult) {
        miSend.isEnabled = validationResult.sendButtonEnabled
        shouldShowEmailError = validationResult.emailFormatErrorVisible
        if (sendButtonClicked) {
            sendButtonClicked = false
            tiEmail.error = null
        }
        // The clear-email button is visible only while the email field has text.
        etEmail.text?.let {
            clearEmail.setVisible(it.isNotEmpty())
        }
    }

    override fun onDestroyView() {
        super<BaseFragment>.onDestroyView()
    }

    /**
     * Send starts disabled until the first validation result enables it.
     */
    override fun onAfterCreateMenu(menu: Menu) {
        miSend = menu.findItem(R.id.miSend)
        miSend.isEnabled = false
    }

    override fun onAfterClick(id: Int) {
        when (id) {
            R.id.addScreenshots -> {
                // At seven or more attachments the picker does not open. Request code 1888 is
                // matched again in onAfterActivityResult.
                if (screensCount >= 7) {
                    val errorMessage: String = resources.getString(R.string.support_send_message_screenshots_error_text)
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
                } else {
                    ImagePickerUtil.getGalleryIntent(context)?.let {
                        startActivityForResult(it, 1888)
                    }
                }
            }
            R.id.clearEmail -> {
                // Emptying the field fires emailChangeListener, which revalidates the form and
                // hides this button.
                etEmail.setText("")
            }
            R.id.miSend -> {
                onSendButtonClicked()
            }
            // Empties the presenter's list, then refreshes the view with zero, which restores the
            // hint and resets screensCount.
            R.id.tvClear -> {
                presenter.screens.clear()
                presenter.viewState.addScreenshotToText(0)
            }
        }
    }


    /**
     * Handles only successful results for request 1888. If any step yields null or an empty value,
     * the image is dropped without a message.
     */
    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == 1888) {
            if (resultCode == Activity.RESULT_OK) {
                val pair = ImagePickerUtil.getImageUri(
                    requireContext(),
                    resultCode, intent
                )
                pair?.let { pair ->
                    val uri = (pair.second as Uri).toString()
                    context?.let { context ->
                        if (uri.isNotEmpty()) {
                            var bitmap =
                                ImagePickerUtil.getImageFromUri(context, Uri.parse(uri), false)
                            if (bitmap != null) {
                                // Example: a 3000x2000 image goes through scaleBitmap with 1500
                                // bounds, while smaller images skip this step. getResizedBitmap
                                // with 1500 still runs for every image.
                                if (bitmap.height > 1500 || bitmap.width > 1500) {
                                    bitmap = BitmapUtil.scaleBitmap(bitmap, 1500, 1500)
                                }
                                val resizedBitmap = BitmapUtil.getResizedBitmap(bitmap, 1500)
                                if (resizedBitmap != null) {
                                    var base64: String? = null
                                    try {
                                        val baos = ByteArrayOutputStream()
                                        // Compressed as JPEG at quality 80; NO_WRAP keeps the
                                        // Base64 text on one line.
                                        resizedBitmap.compress(
                                            Bitmap.CompressFormat.JPEG,
                                            80,
                                            baos
                                        )
                                        val temp = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
                                        if (!temp.isNullOrEmpty()) {
                                            val substring = "data:image/jpeg;base64,$temp"
                                            base64 = substring
                                        }
                                    } catch (e: Exception) {
                                        // encoding failed, no screenshot is added
                                    }
                                    // The Screenshot stores plain Base64 without the data prefix.
                                    // Its name uses the list size before adding, so the first
                                    // image is "image 0.jpeg" and the second is "image 1.jpeg".
                                    base64?.let { base64 ->
                                        presenter.screens.add(
                                            Screenshot(
                                                base64.replace("data:image/jpeg;base64,", ""),
                                                "image ${presenter.screens.size}.jpeg",
                                                "image/jpeg"
                                            )
                                        )
                                        // Refreshes the icon row with the new list size, which
                                        // also updates screensCount.
                                        presenter.viewState.addScreenshotToText(presenter.screens.size)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
