/*
 * Alert dialog with a title, a message and up to two buttons, whose labels come from
 * DialogButtonEnum roles. The companion factories store the texts either as CharSequence or as
 * string resource ids. onAfterCreateView resolves the ids to text, hides empty text views, and
 * labels or hides each button. Button clicks arrive from the base class through onAfterClick.
 */
package ru.telvolin.search.presentation.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.annotation.StringRes
import androidx.core.view.isVisible

import kotlinx.android.synthetic.main.dialog_custom_alert.*

import ru.telvolin.search.R
import ru.telvolin.search.presentation.extensions.fragmentArgument
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.show

/**
 * Only layoutId is set, so fullScreen defaults to false and the base onCreate keeps the normal
 * style; onCreateView inflates the layout itself.
 */
@BasicDialogFragment.Builder(layoutId = R.layout.dialog_custom_alert)
class CustomAlertDialog : BasicDialogFragment() {

	interface OnDialogClickListener {
		fun onClick(dialog: CustomAlertDialog)
	}

	//region Listeners
	var onDialogLeftClickListener: OnDialogClickListener? = null
	/**
	 * If a listener is null, its button just dismisses the dialog. A listener that is set must
	 * dismiss the dialog itself if it should close.
	 */
	var onDialogRightClickListener: OnDialogClickListener? = null
	//endregion

	//region Buttons
	// Role of right button
	var btnRight: DialogButtonEnum by fragmentArgument()

	// Role of left button
	var btnLeft: DialogButtonEnum? by fragmentArgument(null)
	//endregion

	//region Texts
	// Title text
	var title: CharSequence? by fragmentArgument(null)

	// Title string resource id
	var titleId: Int? by fragmentArgument(null)

	// Message text
	var message: CharSequence? by fragmentArgument(null)

	// Message string resource id
	var messageId: Int? by fragmentArgument(null)
	//endregion

	//region Construction
	companion object {
		fun create(
			title: CharSequence? = null,
			message: CharSequence? = null,
			btnRight: DialogButtonEnum,
			btnLeft: DialogButtonEnum? = null
		) =
			CustomAlertDialog().apply {
				// Unlike the other properties, btnRight gets no default from its delegate, so both
				// factories always assign it.
				this.btnRight = btnRight
				this.btnLeft = btnLeft
				this.title = title
				this.message = message
			}

		fun create(
			@StringRes titleId: Int? = null,
			@StringRes messageId: Int? = null,
			btnRight: DialogButtonEnum,
			btnLeft: DialogButtonEnum? = null
		) =
			CustomAlertDialog().apply {
				this.btnRight = btnRight
				this.btnLeft = btnLeft
				this.titleId = titleId
				this.messageId = messageId
			}

		fun newInstance(btnRight: DialogButtonEnum, btnLeft: DialogButtonEnum?,
						@StringRes titleId: Int?) =
				create(titleId, null, btnRight, btnLeft)

		fun newInstance(btnRight: DialogButtonEnum, btnLeft: DialogButtonEnum?,
						message: CharSequence) =
				create(null, message, btnRight, btnLeft)
	}
	//endregion

	//region Lifecycle methods
	override fun onAfterClick(id: Int) {
		// Example: a tap on btnDialogLeft with no left listener dismisses the dialog. With a
		// listener set, only its onClick runs, and the dialog stays open unless the listener
		// closes it. Any other id is ignored.
		when (id) {
			R.id.btnDialogLeft -> {
				if (onDialogLeftClickListener == null) dismissInternal(
					notifyTargetFragment = false,
					notifyAcceptListener = false
				) else onDialogLeftClickListener?.onClick(this)
			}
			R.id.btnDialogRight -> {
				if (onDialogRightClickListener == null) dismissInternal(
					notifyTargetFragment = false,
					notifyAcceptListener = false
				) else onDialogRightClickListener?.onClick(this)
			}
		}
	}

	override fun onAfterCreateView() {
		// The resolved text is written back to title, so later view creations reuse it and skip
		// the resource lookup.
		title = title ?: titleId?.let { getString(it) }

		tvDialogTitle.text = title
		// A null or empty title hides the view; for example, create(message = "Hi", btnRight = OK)
		// shows only the message.
		tvDialogTitle.isVisible = (!title.isNullOrEmpty())

		message = message ?: messageId?.let { getString(it) }
		tvDialogMessage.text = message
		tvDialogMessage.isVisible = (!message.isNullOrEmpty())
		setDialogButton(btnRight, btnDialogRight)
		// A null btnLeft falls into the else branch of setDialogButton, which hides the left
		// button and leaves only the right one.
		setDialogButton(btnLeft, btnDialogLeft)

	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
							  savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.dialog_custom_alert, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		onAfterCreateView()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
	//endregion

	fun setDialogButton(dbe: DialogButtonEnum?, button: Button) {
		// The button is shown and wired first, so any role with a label leaves it visible; only
		// null or an unmatched role reaches hide in the else branch.
		button.show()
		button.setOnClickListener(this@CustomAlertDialog)
		when (dbe) {
			DialogButtonEnum.OK -> button.setText(R.string.dialog_ok)
			DialogButtonEnum.CANCEL -> button.setText(R.string.dialog_cancel)
			DialogButtonEnum.REPEAT -> button.setText(R.string.dialog_repeat)
			DialogButtonEnum.HIDE -> button.setText(R.string.dialog_hide)
			DialogButtonEnum.ALLOW -> button.setText(R.string.dialog_allow)
			DialogButtonEnum.REFUSE -> button.setText(R.string.dialog_refuse)
			DialogButtonEnum.DISCONNECT -> button.setText(R.string.dialog_disconnect)
			DialogButtonEnum.REMOVE -> button.setText(R.string.dialog_remove)
			DialogButtonEnum.CONNECT -> button.setText(R.string.dialog_connect)
			DialogButtonEnum.SUCCESS -> button.setText(R.string.dialog_success)
			DialogButtonEnum.CLOSE -> button.setText(R.string.dialog_close)
			// The role following CLOSE is labelled "close" as well
			DialogButtonEnum.values()[11] -> button.setText(R.string.dialog_close)
			DialogButtonEnum.CHANGE -> button.setText(R.string.dialog_change)
			DialogButtonEnum.YES -> button.setText(R.string.dialog_yes)
			DialogButtonEnum.NO -> button.setText(R.string.dialog_no)
            DialogButtonEnum.APPLY -> button.setText(R.string.dialog_apply)
            DialogButtonEnum.NAVIGATE_TO -> button.setText(R.string.dialog_navigate_to)
            DialogButtonEnum.ADD -> button.setText(R.string.dialog_add)
            DialogButtonEnum.CONTINUE -> button.setText(R.string.dialog_continue)
            else -> button.hide()
		}
	}
}
