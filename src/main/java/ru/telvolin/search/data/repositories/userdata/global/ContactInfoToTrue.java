/*
 * Maps any ContactInfo to Boolean.TRUE and drops its content; the cast only checks the type, so a
 * value of another type fails with ClassCastException.
 */
package ru.telvolin.search.data.repositories.userdata.global;

import io.reactivex.functions.Function;

import ru.telvolin.search.data.models.contactinfo.ContactInfo;

public final class ContactInfoToTrue implements Function {
    public static final ContactInfoToTrue INSTANCE = new ContactInfoToTrue();

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        ContactInfo contactInfo = (ContactInfo) obj;
        return Boolean.TRUE;
    }
}
