/*
 * Sends the person captured at construction to the server, keyed by its person id with its
 * JSON-object form as the body, each time any value is emitted.
 */
package ru.telvolin.search.data.repositories.userdata.global;

import io.reactivex.functions.Function;

import ru.telvolin.search.data.models.person.Person;
import ru.telvolin.search.data.repositories.BasicCollection;

public final class PutPersonsFunction implements Function {
    public final GlobalData globalData;
    public final Person person;

    public PutPersonsFunction(GlobalData globalData, Person person) {
        this.globalData = globalData;
        this.person = person;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // GlobalData is used through its BasicCollection type to reach the registered client's
        // profile API.
        BasicCollection collection = globalData;
        // The emitted person is ignored; the captured one is sent
        return collection.getMMtsRegisteredClient().profileApi
                .putPersons(person.getPersonId(), person.getAsJsonObject());
    }
}
