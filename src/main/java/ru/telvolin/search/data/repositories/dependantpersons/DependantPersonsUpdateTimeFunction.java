/*
 * Records the update time on the given DependantPersons as a side step in an RxJava chain and
 * passes the Boolean result on unchanged.
 */
package ru.telvolin.search.data.repositories.dependantpersons;

import io.reactivex.functions.Function;

public final class DependantPersonsUpdateTimeFunction implements Function {
    public final DependantPersons persons;

    @Override
    public final Object apply(Object value) {
        Boolean result = (Boolean) value;
        persons.setLastUpdateTime();
        return result;
    }

    public DependantPersonsUpdateTimeFunction(DependantPersons persons) {
        this.persons = persons;
    }
}
