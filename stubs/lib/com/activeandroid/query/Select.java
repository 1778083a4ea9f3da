// Replacement for ActiveAndroid (com.activeandroid), not served here: start of a SELECT over a model table.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
