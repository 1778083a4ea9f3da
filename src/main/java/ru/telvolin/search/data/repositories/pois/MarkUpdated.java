/*
 * Pass-through map step that records the owner's last update time and emits its input unchanged.
 */
package ru.telvolin.search.data.repositories.pois;

import io.reactivex.functions.Function;

public class MarkUpdated implements Function {
    private final Pois owner;
    MarkUpdated(Pois pois){
        owner = pois;
    }
    @Override
    public Object apply(Object updated) {
        owner.setLastUpdateTime();
        return updated;
    }
}
