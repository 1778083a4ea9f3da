/*
 * Adds each DependantPerson passing through an RxJava map step to the given DependantPersons, then
 * passes the same object on unchanged.
 */
package ru.telvolin.search.data.repositories.dependantpersons;

import io.reactivex.functions.Function;

import ru.telvolin.search.data.models.dependantperson.DependantPerson;

public final class DependantPersonsCreatingFunction implements Function {
    public final DependantPersons persons;

    public DependantPersonsCreatingFunction(DependantPersons persons) {
        this.persons = persons;
    }

    @Override
    public final Object apply(Object value) {
        DependantPerson person = (DependantPerson) value;
        persons.add(person);
        return person;
    }

}
