/*
 * Clears the settings fragment's cache success dialog reference once that dialog is dismissed, so
 * the closed dialog isn't held.
 */
package ru.telvolin.search.presentation.screens.core

import ru.telvolin.search.presentation.dialogs.BasicDialogFragment

class CacheDialogDismissListener(private val fragment: MapSettingsDialogFragment) :
    BasicDialogFragment.OnDialogDismissListener {
    override fun onDismiss(dialog: BasicDialogFragment) {
        fragment.mCacheSuccessDialog = null
    }
}
