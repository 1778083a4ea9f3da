/*
 * Search error whose getMessage formats error_reason_saving with one null argument, wrapped in an
 * array so it counts as one argument.
 */
package ru.telvolin.search.presentation.utils;

import android.content.Context;

import ru.telvolin.search.R;

public class ExceptionUtil$SaveObject extends ExceptionUtil$SearchException {
    public ExceptionUtil$SaveObject() {
        super();
    }

    public String getMessage(Context context) {
        return context.getString(R.string.error_reason_saving, new Object[]{null});
    }
}
