/*
 * Immutable event holding the clicked contact's id and a command index; the one-argument
 * constructor sets the index to 0.
 */
package ru.telvolin.search.data.repositories.users;

import ru.telvolin.search.data.models.contactinfo.ContactInfo;

public class OnUserClickEvent {
	private final String mUserId;
	private final int mCommandIndex;

	public OnUserClickEvent(ContactInfo clickedContactInfo) {
		// The contact must be non-null; only its id is kept, not the contact itself.
		mUserId = clickedContactInfo.getId();
		mCommandIndex = 0;
	}

	public OnUserClickEvent(ContactInfo clickedContactInfo, int commandIndex) {
		mUserId = clickedContactInfo.getId();
		mCommandIndex = commandIndex;
	}

	public int getCommandIndex() {
		return mCommandIndex;
	}

	public String getUserId() {
		return mUserId;
	}
}
