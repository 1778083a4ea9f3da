/*
 * Search error whose getMessage returns the error_reason_permission string, looked up through the
 * caller's Context.
 */
package ru.telvolin.search.presentation.utils;

import android.content.Context;

import ru.telvolin.search.R;

public class ExceptionUtil$Permission extends ExceptionUtil$SearchException {
    public ExceptionUtil$Permission() {
        super();
    }

    public String getMessage(Context context) {
        return context.getString(R.string.error_reason_permission);
    }
}
