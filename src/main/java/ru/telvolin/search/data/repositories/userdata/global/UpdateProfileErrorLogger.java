/*
 * Records a received Throwable through Timber at error level with the message "updateProfile
 * error", and does not pass it on.
 */
package ru.telvolin.search.data.repositories.userdata.global;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class UpdateProfileErrorLogger implements Consumer {
    public static final UpdateProfileErrorLogger INSTANCE = new UpdateProfileErrorLogger();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        Timber.e(th, "updateProfile error", new Object[0]);
    }
}
