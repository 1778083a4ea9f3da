/*
 * Checked base for search errors; subclasses resolve their text through a Context.
 */
package ru.telvolin.search.presentation.utils;

import android.content.Context;

public abstract class ExceptionUtil$SearchException extends Exception {
    ExceptionUtil$SearchException() {
    }

    public abstract String getMessage(Context context);
}
