/*
 * Reports a received Throwable through Timber at error level with the message "update error", and
 * does not rethrow it, so the error stops here.
 */
package ru.telvolin.search.data.repositories.userdata.global;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class UpdateErrorLogger implements Consumer {
    public static final UpdateErrorLogger INSTANCE = new UpdateErrorLogger();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        Timber.e(th, "update error", new Object[0]);
    }
}
