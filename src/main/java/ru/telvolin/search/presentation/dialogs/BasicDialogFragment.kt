/*
 * Base class for the app's dialogs, built on an RxLifecycle DialogFragment. onCreate reads a
 * class-level Builder annotation by reflection and can switch to a full-screen theme.
 * onCreateDialog then builds a title-less, transparent Dialog with that theme. Subclasses get
 * clicks only through onAfterClick, and only while the fragment is resumed; onViewCreated hands
 * off to onAfterCreateView for view setup. Cancel and dismiss events go to optional listeners
 * after the framework has handled them.
 */
package ru.telvolin.search.presentation.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window

import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.annotation.Keep
import androidx.annotation.LayoutRes

import com.trello.rxlifecycle3.components.support.RxDialogFragment

abstract class BasicDialogFragment : RxDialogFragment(), View.OnClickListener {

	//region Listeners
	interface OnDialogCancelListener {
		fun onCancel(fragment: BasicDialogFragment)
	}

	interface OnDialogDismissListener {
		fun onDismiss(fragment: BasicDialogFragment)
	}

	/**
	 * These are plain properties, so the listeners are lost when the fragment is recreated, and
	 * the owner has to set them again.
	 */
	var mOnDialogCancelListener: OnDialogCancelListener? = null
	var mOnDialogDismissListener: OnDialogDismissListener? = null

	//endregion
	@CallSuper
	override fun onAttach(context: Context) {
		super.onAttach(context)
	}

	override fun onCancel(dialog: DialogInterface) {
		super.onCancel(dialog)
		mOnDialogCancelListener?.onCancel(this)
	}

	@CallSuper
	override fun onClick(v: View) {
		// Clicks that arrive while the fragment is not resumed, for example during teardown, are
		// dropped.
		if (isResumed) onAfterClick(v.id)
	}

	@CallSuper
	open fun onAfterClick(@IdRes id: Int) {}

	@CallSuper
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The lookup is reflective, so Builder needs RUNTIME retention and @Keep. With no
		// annotation, or with fullScreen false, the default style stays in place.
		val dialogBuilder = javaClass.getAnnotation(Builder::class.java)
		if (dialogBuilder != null && dialogBuilder.fullScreen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setStyle(STYLE_NORMAL, android.R.style.Theme_Material_NoActionBar_Fullscreen)
            } else {
                setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_NoActionBar_Fullscreen)
            }
        }
	}

	@CallSuper
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = Dialog(
			requireContext(),
			theme
		)
		// With no title feature and a transparent window background, only the inflated layout's
		// own drawing is visible. requestFeature has to run before any content is set.
		dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
		dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
		return dialog
	}

	@CallSuper
	open fun onAfterCreateView() {}

	// Both flags are false at every call site: the dialog is only dismissed
	fun dismissInternal(notifyTargetFragment: Boolean, notifyAcceptListener: Boolean) {
		dismiss()
	}

	@CallSuper
	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		mOnDialogDismissListener?.onDismiss(this)
	}

	@CallSuper
	override fun onResume() {
		super.onResume()
	}

	@CallSuper
	override fun onStart() {
		super.onStart()
	}

	@CallSuper
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		onAfterCreateView()
	}

	@Target(AnnotationTarget.CLASS)
	@Retention(AnnotationRetention.RUNTIME)
	@Keep
	annotation class Builder(val fullScreen: Boolean = false, @LayoutRes val layoutId: Int)
}
