package ru.telvolin.search.presentation.screens.autorisation.stories

import android.app.Activity
import android.content.Intent
import timber.log.Timber

/**
 * Запускает экран настроек с кодом [requestCode]
 *
 * @property requestCode код запроса на открытие настроек, он же код возврата из настроек
 * @property errorMessage сообщение в лог, если не удалось открыть настроечный экран
 */
class StoriesFragmentShowSettingsDialogClosure(
    private val requestCode: Int,
    private val errorMessage: String
) : (Activity, Intent) -> Unit {

    override fun invoke(activity: Activity, intent: Intent) {
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (t: Throwable) {
            Timber.e(t, errorMessage)
        }
    }
}
