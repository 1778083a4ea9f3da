/*
 * Search error whose getMessage returns the error_reason_disactivated string, looked up through
 * the caller's Context.
 */
package ru.telvolin.search.presentation.utils;

import android.content.Context;

import ru.telvolin.search.R;

public class ExceptionUtil$Disactivated extends ExceptionUtil$SearchException {
    public ExceptionUtil$Disactivated() {
        super();
    }

    public String getMessage(Context context) {
        return context.getString(R.string.error_reason_disactivated);
    }
}
