/*
 * Stores a contact as an ActiveAndroid row in the Contacts table, with trimmed names, normalized
 * phone numbers and an avatar kept as an encoded string. The avatar is decoded lazily into a
 * cached rounded Bitmap, and setAvatar, update and deleteCascade recycle that cache. update merges
 * another contact into this one and reports whether anything changed.
 */
package ru.telvolin.search.data.models.contact

import android.graphics.Bitmap
import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import ru.telvolin.search.presentation.extensions.decodeDataUri
import ru.telvolin.search.presentation.extensions.encodeDataUri
import ru.telvolin.search.presentation.extensions.getRoundBitmap
import ru.telvolin.search.presentation.extensions.initialPhone
import java.util.Locale

@Table(name = "Contacts")
class Contact : Model, Comparable<Contact> {

    @Column(name = "contactId")
    var contactId: String? = null

    @Column(name = "firstName")
    private var mFirstName: String? = null

    /**
     * The setter turns null into an empty string and strips leading and trailing spaces and
     * control characters; update writes mFirstName directly and skips this.
     */
    var firstName: String?
        get() = mFirstName
        set(firstName) {
            //Проверяем и убираем спецсимволы из первого имени
            mFirstName = (firstName ?: "").trim { it <= ' ' }
        }

    @Column(name = "secondName")
    private var mSecondName: String? = null

    var secondName: String?
        get() = mSecondName
        set(secondName) {
            //Проверяем и убираем спецсимволы из второго имени
            mSecondName = (secondName ?: "").trim { it <= ' ' }
        }

    @Column(name = "avatarData")
    private var mAvatarData: String? = null

    /**
     * In-memory cache of the decoded, rounded avatar; it is not a column, so it is rebuilt from
     * mAvatarData when read.
     */
    private var mAvatar: Bitmap? = null

    @Column(name = "phones")
    var phones: MutableList<String>? = null

    /**
     * Leaves phones null, so addPhone does nothing until a list is assigned.
     */
    constructor() : super()

    constructor(contactId: String) : super() {
        this.contactId = contactId
        phones = ArrayList()
    }

    /**
     * Stores the form returned by initialPhone and drops null results and numbers already in the
     * list.
     */
    fun addPhone(phone: String?) {
        val ph = phone.initialPhone
        phones?.apply {
            if (ph != null && !contains(ph)) {
                add(ph)
            }
        }
    }

    /**
     * Recycles the cached bitmap before deleting the row, so its pixel memory is freed along with
     * the model.
     */
    fun deleteCascade() {
        if (mAvatar != null) {
            if (!mAvatar!!.isRecycled) {
                mAvatar?.recycle()
            }
            mAvatar = null
        }
        super.delete()
    }

    val avatar: Bitmap?
        get() {
            // A bitmap handed out earlier can be recycled elsewhere, so a recycled cache is
            // dropped and rebuilt from the stored string.
            if (mAvatar != null && mAvatar!!.isRecycled) {
                mAvatar = null // Если битмап более невалиден, то очищаем память
            }
            if (mAvatar == null) {
                val avatarData = mAvatarData
                if (avatarData != null) {
                    // Если еще нет битмапа, то декодируем его из строки
                    val bitmap = avatarData.decodeDataUri()
                    // If decoding returns null, the cache stays null and decoding is tried again
                    // on the next read.
                    mAvatar = bitmap
                    if (bitmap != null) {
                        mAvatar = bitmap.getRoundBitmap()
                    }
                }
            }
            return mAvatar
        }

    /**
     * Only the encoded string is kept; the old cached bitmap is recycled and cleared, so the next
     * avatar read decodes the new data.
     */
    fun setAvatar(bitmap: Bitmap?) {
        mAvatarData = if (bitmap != null) bitmap.encodeDataUri() else null
        if (mAvatar != null && !mAvatar!!.isRecycled) {
            mAvatar?.recycle()
        }
        mAvatar = null
    }

    val name: String
        get() = ("$firstName $secondName").trim { it <= ' ' }

    /**
     * Applies the same initialPhone conversion as addPhone, so raw input matches the stored
     * entries.
     */
    fun isContainPhone(phone: String?): Boolean {
        val ph = phone.initialPhone
        if (ph != null && phones != null) {
            for (Phone in phones!!) {
                if (Phone == ph) {
                    return true
                }
            }
        }
        return false
    }

    fun saveCascade() {
        super.save()
    }

    /**
     * Copies names, avatar data and phones from contact, and returns true if any of them differed.
     */
    fun update(contact: Contact): Boolean {
        var exist: Boolean = false
        if (mFirstName != contact.mFirstName) {
            mFirstName = contact.mFirstName
            exist = true
        }
        if (mSecondName != contact.mSecondName) {
            mSecondName = contact.mSecondName
            exist = true
        }
        if (mAvatarData != contact.mAvatarData) {
            mAvatarData = contact.mAvatarData
            if (mAvatar != null) {
                mAvatar?.recycle()
            }
            mAvatar = null
            exist = true
        }
        val thisPhones: MutableList<String>? = phones
        val otherPhones: MutableList<String>? = contact.phones
        var phonesEquals: Boolean = false
        // Phones compare as a multiset, in any order: each own number uses up one equal entry from
        // a copy of the other list. For example, [a, b] against [b, a] matches, while [a, a]
        // against [a, b] fails because the second a finds nothing left.
        if (thisPhones == null && otherPhones == null) {
            phonesEquals = true
        } else if (thisPhones != null && otherPhones != null && thisPhones.size == otherPhones.size) {
            phonesEquals = true
            val copyOfPhones: MutableList<String?> = ArrayList<String?>(otherPhones)
            for (thisPhone in thisPhones) {
                var found = false
                for (otherPhone in copyOfPhones) {
                    if (thisPhone == otherPhone) {
                        copyOfPhones.remove(otherPhone)
                        found = true
                        break
                    }
                }
                if (!found) {
                    phonesEquals = false
                    break
                }
            }
        }
        if (!phonesEquals) {
            otherPhones?.let {
                phones?.clear()
                phones?.addAll(it)
            }
            exist = true
        }
        return exist
    }

    /**
     * Orders contacts by first name, ignoring case by uppercasing in the default locale; a null
     * first name sorts first.
     */
    override fun compareTo(other: Contact): Int {
        var names1 = firstName;
        var names2 = other.firstName;

        return when {
            names1 == null -> -1
            names2 == null -> 1
            else -> names1.uppercase(Locale.getDefault()).compareTo(names2.uppercase(Locale.getDefault()))
        }
    }
}
