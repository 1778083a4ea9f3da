/*
 * Offers two buttons: one opens the system details page for this app's package, and the other only
 * closes the dialog. onViewCreated calls onAfterCreateView, which registers the dialog as click
 * listener on both buttons, and onAfterClick branches on the clicked view id.
 */
package ru.telvolin.search.presentation.dialogs

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.trello.rxlifecycle3.android.FragmentEvent

import ru.telvolin.search.R

@BasicDialogFragment.Builder(layoutId = R.layout.dialog_location)
internal class LocationDialog : BasicDialogFragment() {
    override fun onAfterClick(id: Int) {
        when (id) {
            R.id.btnDialogSettings -> {
                // The package URI names the app whose details page opens. NEW_TASK starts that
                // page in its own task, while NO_HISTORY and EXCLUDE_FROM_RECENTS keep it out of
                // the history stack and the recent-apps list.
                val appSettingsIntent = Intent().apply {
                    action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    addCategory(Intent.CATEGORY_DEFAULT)
                    data = Uri.fromParts("package", activity?.packageName, null)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                }
                context?.startActivity(appSettingsIntent)
                // The dialog dismisses right after launching settings, so it is gone when the user
                // comes back.
                dismissInternal(false, false)
            }
            R.id.btnDialogCancel -> dismissInternal(false, false)
        }
    }

    override fun onAfterCreateView() {
        requireView().findViewById<Button>(R.id.btnDialogCancel).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnDialogSettings).setOnClickListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_location, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onAfterCreateView()
    }
}
