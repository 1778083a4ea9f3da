/*
 * Writes any Throwable it gets to Timber's error log under "updatePerson error"; an input of
 * another type fails the cast with ClassCastException.
 */
package ru.telvolin.search.data.repositories.userdata.global;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class UpdatePersonErrorLogger implements Consumer {
    public static final UpdatePersonErrorLogger INSTANCE = new UpdatePersonErrorLogger();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        Timber.e(th, "updatePerson error", new Object[0]);
    }
}
