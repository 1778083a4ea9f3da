/*
 * Handles errors from the global-data update by putting the throwable into a shared
 * AtomicReference, where holders of the same reference can read it, and logging it wrapped in
 * GlobalDataUpdateException.
 */
package ru.telvolin.search.presentation.screens.settings.profile.profileedit

import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicReference
import timber.log.Timber

/**
 * Сохраняет ошибку обновления глобальных полей и логирует её.
 */
class ProfileEditPresenterUpdateGlobalDataRxAsyncClosure2(
    val throwable: AtomicReference<Throwable?>
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        throwable.set(t)
        Timber.e(ProfileEditPresenter.GlobalDataUpdateException(t))
    }
}
