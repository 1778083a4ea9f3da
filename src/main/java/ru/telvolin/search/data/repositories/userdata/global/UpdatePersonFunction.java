/*
 * Saves each emitted Person locally through GlobalData and then emits that same Person, so the
 * save happens before later steps receive it.
 */
package ru.telvolin.search.data.repositories.userdata.global;

import io.reactivex.functions.Function;

import ru.telvolin.search.data.models.person.Person;

public final class UpdatePersonFunction implements Function {
    public final GlobalData globalData;

    public UpdatePersonFunction(GlobalData globalData) {
        this.globalData = globalData;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        Person person = (Person) obj;
        globalData.savePersonLocally(person);
        return person;
    }
}
