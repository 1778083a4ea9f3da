package ru.telvolin.search.presentation.screens.settings.profile.profileedit

import io.reactivex.functions.Function

/**
 * Заменяет ошибку обновления глобальных полей значением false.
 */
object ProfileEditPresenterUpdateGlobalDataRxAsyncClosure3 : Function<Throwable, Boolean> {
    override fun apply(it: Throwable): Boolean {
        return false
    }
}
