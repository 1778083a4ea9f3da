/*
 * Hands the received ArrayList to DependantPersons.replaceAll and emits Boolean.TRUE whenever that
 * call returns. This holds whatever the list contains, including an empty list.
 */
package ru.telvolin.search.data.repositories.dependantpersons;

import io.reactivex.functions.Function;

import java.util.ArrayList;

public final class DependantPersonsUpdatingAllFunction implements Function {
    public final DependantPersons persons;

    public DependantPersonsUpdatingAllFunction(DependantPersons persons) {
        this.persons = persons;
    }

    @Override
    public final Object apply(Object value) {
        ArrayList list = (ArrayList) value;
        persons.replaceAll(list);
        return Boolean.TRUE;
    }
}
