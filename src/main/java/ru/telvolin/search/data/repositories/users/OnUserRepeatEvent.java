/*
 * Immutable event that keeps only the id read from the given ContactInfo when it is built.
 */
package ru.telvolin.search.data.repositories.users;

import ru.telvolin.search.data.models.contactinfo.ContactInfo;

public class OnUserRepeatEvent {
	private final String mUserId;

	public OnUserRepeatEvent(ContactInfo clickedContactInfo) {
		mUserId = clickedContactInfo.getId();
	}

	public String getUserId() {
		return mUserId;
	}

}
