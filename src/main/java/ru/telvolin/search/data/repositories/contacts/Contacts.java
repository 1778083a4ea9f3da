/*
 * Keeps an in-memory list of Contact records and reconciles it with the device address book. The
 * list is loaded from the ActiveAndroid database when the object is built. updateAll reads every
 * device contact through the ContentResolver and turns each row into a Contact with parse. Then,
 * under mLock, it deletes cached contacts that are gone, updates matching ones and appends and
 * saves new ones, and emits whether anything changed. getAll, getById and getByPhone read the same
 * list under mLock, so their reads never interleave with a merge. updatingAll only runs updateAll
 * when an activity is given and READ_CONTACTS is granted.
 */
package ru.telvolin.search.data.repositories.contacts;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import com.activeandroid.query.Select;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.telvolin.search.data.models.contact.Contact;
import ru.telvolin.search.presentation.utils.DateTimeUtil;

public class Contacts {
    private static final int UPDATE_TIME_INTERVAL = 30;
    private final List<Contact> mContacts;
    private final Context mContext;
    private final ContentResolver mContentResolver;
    /**
     * Guards every read and structural change of mContacts.
     */
    private final Object mLock;
    private Date mLastUpdateTime;

    public Contacts(Context context) {
        mLock = new Object();
        mContext = context;
        mContentResolver = context.getContentResolver();
        // Holds one millisecond after the epoch until the first updateAll completes, then the time
        // of the last completed merge.
        mLastUpdateTime = new Date(1);
        // Loads all persisted contacts from the database.
        mContacts = new Select().from(Contact.class).execute();
        for (Contact contact : mContacts) {
            List<String> phones = contact.getPhones();
            // Gives every cached contact a non-null phone list before any lookup reads it.
            if (phones == null) {
                contact.setPhones(new ArrayList<>());
            }
        }
    }

    private Contact parse(Cursor cursor) {
        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
        Contact contact = new Contact(contactId);

        String first = null;
        String second = null;

        String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        if (name != null) {
            // Splits on single spaces and keeps only the first two parts. "Anna Maria Ivanova"
            // gives first "Anna" and second "Maria", and "Ivanova" is dropped. A name with a
            // leading space gives an empty first name.
            String[] split = name.split(" ");
            if (split.length > 0) {
                first = split[0];
                if (split.length > 1)
                    second = split[1];
            }
        }

        contact.setFirstName(first);
        contact.setSecondName(second);

        // Phones and the avatar are read only for contacts that report at least one phone number.
        // Other contacts keep no phones and a null avatar.
        if (cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
            String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";
            Cursor phoneCursor = mContentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null, selection, new String[]{contactId}, null);

            Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                    Long.parseLong(contactId));
            InputStream photoStream = ContactsContract.Contacts.openContactPhotoInputStream(
                    mContext.getContentResolver(), contactUri);
            // The stream is decoded and then closed. A failed close is ignored because the bitmap
            // has already been decoded.
            Bitmap avatar = photoStream != null ? BitmapFactory.decodeStream(photoStream) : null;
            if (photoStream != null) {
                try {
                    photoStream.close();
                } catch (IOException ignored) {
                }
            }
            contact.setAvatar(avatar);


            if (phoneCursor != null) {
                while (phoneCursor.moveToNext()) {
                    String phone = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    if (phone != null)
                        contact.addPhone(phone);
                }
                phoneCursor.close();
            }
        }

        return contact;
    }

    public List<Contact> getAll() {
        synchronized (mLock) {
            // Returns a copy, so callers can iterate without holding the lock. The Contact objects
            // inside are still shared.
            return new ArrayList<>(mContacts);
        }
    }

    /**
     * Linear scan by contact id that returns the live cached object or null. updateAll calls this
     * while already holding mLock, which works because synchronized locks are reentrant.
     */
    public Contact getById(String contactId) {
        synchronized (mLock) {
            for (int i = 0; i < mContacts.size(); i++) {
                Contact contact = mContacts.get(i);
                if (contact.getContactId().equals(contactId)) {
                    return contact;
                }
            }
            return null;
        }
    }

    public Contact getByPhone(String phone) {
        // Drops the first character before matching, so "+79991234567" is looked up as
        // "79991234567". An empty string throws StringIndexOutOfBoundsException.
        phone = phone.substring(1);
        synchronized (mLock) {
            for (int i = 0; i < mContacts.size(); i++) {
                Contact contact = mContacts.get(i);
                if (contact.isContainPhone(phone)) {
                    return contact;
                }
            }
            return null;
        }
    }

    public Observable<Boolean> updateAll() throws SecurityException {

        return Observable.just(true)
                .observeOn(Schedulers.io())
                .map(v -> {
                    List<Contact> contacts = new ArrayList<>();
                    Cursor cursor = mContentResolver.query(ContactsContract.Contacts.CONTENT_URI,
                            null, null, null, null);
                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                contacts.add(parse(cursor));
                            }
                        }
                        cursor.close();
                    }
                    // Sorts by Contact's natural ordering. The cached list is not kept sorted,
                    // because new contacts are appended at its end.
                    Collections.sort(contacts);
                    return contacts;
                })
                .map(newContacts -> {
                    synchronized (mLock) {
                        boolean contactsChanged = false;
                        // Walks backwards so that remove(i) only shifts elements that have already
                        // been checked.
                        for (int i = mContacts.size() - 1; i != -1; --i) {
                            Contact contact = mContacts.get(i);
                            boolean anyMatch = false;
                            for (Contact newContact : newContacts) {
                                if (newContact.getContactId().equals(contact.getContactId())) {
                                    anyMatch = true;
                                    break;
                                }
                            }
                            if (!anyMatch) {
                                // Removes the contact from the database as well as from the
                                // in-memory list.
                                contact.deleteCascade();
                                mContacts.remove(i);
                                contactsChanged = true;
                            }
                        }
                        List<Contact> insertedContacts = new ArrayList<>();
                        for (Contact newContact : newContacts) {
                            // Contacts removed above are no longer found here. update reports
                            // whether it changed the cached contact.
                            Contact contact = getById(newContact.getContactId());
                            if (contact == null) {
                                insertedContacts.add(newContact);
                                contactsChanged = true;
                            } else if (contact.update(newContact)) {
                                contactsChanged = true;
                            }
                        }
                        // New contacts are appended only after the scan, so getById in the loop
                        // above never matches a contact inserted during the same pass.
                        for (Contact contact : insertedContacts) {
                            mContacts.add(contact);
                            contact.saveCascade();
                        }


                        return contactsChanged;
                    }
                })
                .map(arg -> {
                    // Set only after a merge completes. An error earlier in the chain leaves the
                    // previous time in place.
                    mLastUpdateTime = DateTimeUtil.getNowDate();
                    return arg;
                });
    }

    public Observable<Boolean> updatingAll(Activity activity, boolean isCheckInterval) {
        // A null activity or a missing permission emits false without touching the
        // ContentResolver.
        if (activity == null) {
            return Observable.just(false);
        }
        // Below API 23, permissions are granted at install time, so the check is treated as
        // passed.
        boolean permission = Build.VERSION.SDK_INT >= 23
                ? ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                : true;
        if (!permission) {
            return Observable.just(false);
        }
        return updateAll();
    }
}
