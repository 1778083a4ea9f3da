/*
 * Turns an emitted ContactInfo into Boolean.TRUE without reading it, so downstream learns only
 * that a value arrived; any other type fails at the cast.
 */
package ru.telvolin.search.data.repositories.userdata.global;

import io.reactivex.functions.Function;

import ru.telvolin.search.data.models.contactinfo.ContactInfo;

public final class ContactInfoToTrueAlt implements Function {
    public static final ContactInfoToTrueAlt INSTANCE = new ContactInfoToTrueAlt();

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        ContactInfo contactInfo = (ContactInfo) obj;
        return Boolean.TRUE;
    }
}
