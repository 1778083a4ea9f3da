/*
 * Search error whose getMessage formats the error_reason_none_object string with one empty-text
 * argument, through the caller's Context.
 */
package ru.telvolin.search.presentation.utils;

import android.content.Context;

import ru.telvolin.search.R;

public class ExceptionUtil$NoneObject extends ExceptionUtil$SearchException {
    public ExceptionUtil$NoneObject() {
        super();
    }

    public String getMessage(Context context) {
        return context.getString(R.string.error_reason_none_object, "");
    }
}
