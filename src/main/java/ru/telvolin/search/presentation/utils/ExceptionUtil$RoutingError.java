/*
 * Search error whose getMessage formats error_reason_routing with a single null argument; the
 * array wrapper makes it one argument, not a null varargs array.
 */
package ru.telvolin.search.presentation.utils;

import android.content.Context;

import ru.telvolin.search.R;

public class ExceptionUtil$RoutingError extends ExceptionUtil$SearchException {
    public ExceptionUtil$RoutingError() {
        super();
    }

    public String getMessage(Context context) {
        return context.getString(R.string.error_reason_routing, new Object[]{null});
    }
}
