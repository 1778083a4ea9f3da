/*
 * Logs a received Throwable at error level through Timber with the message "updateOwnerUser" and
 * returns without rethrowing, so the failure stops here.
 */
package ru.telvolin.search.data.repositories.userdata.global;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class UpdateOwnerUserErrorLogger implements Consumer {
    public static final UpdateOwnerUserErrorLogger INSTANCE = new UpdateOwnerUserErrorLogger();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        Timber.e(th, "updateOwnerUser", new Object[0]);
    }
}
