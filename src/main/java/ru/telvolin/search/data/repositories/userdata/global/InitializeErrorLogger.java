/*
 * Logs any Throwable it receives at error level through Timber with the message "initialize
 * error", and emits nothing further, so the error stops here.
 */
package ru.telvolin.search.data.repositories.userdata.global;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class InitializeErrorLogger implements Consumer {
    public static final InitializeErrorLogger INSTANCE = new InitializeErrorLogger();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        Timber.e(th, "initialize error", new Object[0]);
    }
}
