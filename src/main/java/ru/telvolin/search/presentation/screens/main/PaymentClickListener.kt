/*
 * A dialog button handler that opens a fixed payment web page with an ACTION_VIEW intent and then
 * dismisses the dialog.
 */
package ru.telvolin.search.presentation.screens.main

import android.content.Intent
import android.net.Uri
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog

internal class PaymentClickListener(private val fragment: MainFragment) : CustomAlertDialog.OnDialogClickListener {
    override fun onClick(dialog: CustomAlertDialog) {
        val url = "http://payment.example/"
        // If no app can handle the intent, startActivity throws before the dialog is dismissed.
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        dialog.dismissInternal(false, false)
    }
}
