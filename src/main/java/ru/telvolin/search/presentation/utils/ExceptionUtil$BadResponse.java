/*
 * Search error whose getMessage returns the universal_error_text string, looked up through the
 * caller's Context.
 */
package ru.telvolin.search.presentation.utils;

import android.content.Context;

import ru.telvolin.search.R;

public class ExceptionUtil$BadResponse extends ExceptionUtil$SearchException {
    public ExceptionUtil$BadResponse() {
        super();
    }

    public String getMessage(Context context) {
        return context.getString(R.string.universal_error_text);
    }
}
