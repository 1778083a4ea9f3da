/*
 * Runs when the save-error dialog is dismissed. It finds the etName field inside the fragment's
 * geozoneName view, focuses it and asks InputMethodManager to show the soft keyboard so the name
 * can be corrected. It does nothing while the fragment has no activity.
 */
package ru.telvolin.search.presentation.screens.geozones.name.create

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import ru.telvolin.search.R
import ru.telvolin.search.presentation.dialogs.BasicDialogFragment

class GeozoneNameCreateFragmentShowSaveErrorDialogInlinedApplyLambda1(val geozoneFragment: GeozoneNameCreateFragment) :
    BasicDialogFragment.OnDialogDismissListener {
    override fun onDismiss(dialog: BasicDialogFragment) {
        if (this.geozoneFragment.activity != null) { // Получаю активити фрагмента
            val activity = this.geozoneFragment.activity as Activity?
            // Вью фрагмента
            val rootView = this.geozoneFragment.view
            // Получаю вью с полем ввода, чтобы выделить поле заполнение
            val nameInputRootView = rootView?.findViewById<View>(R.id.geozoneName)
            // The cast is non-null, so etName must exist under geozoneName whenever this runs with
            // an activity present.
            val nameET =
                nameInputRootView?.findViewById<View>(R.id.etName) as AppCompatEditText
            if (activity != null) { // Даю фокус на поле ввода
                nameET.requestFocus()
                // Отображаю клавиатуру для ввода в поле ввода
                val keyboard =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                keyboard?.showSoftInput(nameET, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}
