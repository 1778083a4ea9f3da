/*
 * Shows a one-button notice whose title and message come from properties delegated to
 * fragmentArgument. onViewCreated writes them into the text views and registers the dialog on the
 * button. That button's branch in onAfterClick is the only way the dialog closes, because
 * onCreateView turns off cancelling.
 */
package ru.telvolin.search.presentation.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.trello.rxlifecycle3.android.FragmentEvent

import ru.telvolin.search.R
import ru.telvolin.search.presentation.extensions.fragmentArgument

@BasicDialogFragment.Builder(layoutId = R.layout.dialog_no_subscriptions)
internal class NoSubscriptionDialog : BasicDialogFragment() {
    companion object

    private var title: CharSequence? by fragmentArgument()
    var message: CharSequence? by fragmentArgument()

    override fun onAfterClick(id: Int) {
        when (id) {
            R.id.btnDialog -> dismissInternal(false, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_no_subscriptions, container, false)
        // With isCancelable false, back presses and outside touches do not dismiss the dialog,
        // which leaves btnDialog as the only exit.
        isCancelable = false
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tvDialogTitle).text = title
        requireView().findViewById<TextView>(R.id.tvDialogMessage).text = message
        requireView().findViewById<Button>(R.id.btnDialog).setOnClickListener(this)
    }
}
