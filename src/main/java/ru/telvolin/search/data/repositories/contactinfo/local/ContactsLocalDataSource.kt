/*
 * Stores contacts in a local SQLite database through SqlBrite and reads them back as ContactInfo
 * objects. Each contact is spread over four tables. Contacts holds the main row, ContactLocation
 * and State hold one row per contact keyed by its id, and Poi holds the contact's points of
 * interest. The create* helpers flatten a ContactInfo into ContentValues for those tables, and
 * mapCursorToContactInfo rebuilds one from a row of the joined Contacts, ContactLocation and State
 * query. The public methods return Single or Completable sources whose database work runs only
 * when subscribed: update, create and delete move it to the io scheduler, and the others run on
 * the subscribing thread.
 */
package ru.telvolin.search.data.repositories.contactinfo.local

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import androidx.core.content.contentValuesOf
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

import com.squareup.sqlbrite3.SqlBrite

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import kotlin.io.use

import ru.telvolin.search.data.models.contactinfo.Attributes
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.contactinfo.ContactLocation
import ru.telvolin.search.data.models.contactinfo.LighterEnum
import ru.telvolin.search.data.models.devices.DeviceType
import ru.telvolin.search.data.models.poi.PoiNew
import ru.telvolin.search.data.models.state.StateNew
import ru.telvolin.search.data.repositories.DbCallback
import ru.telvolin.search.presentation.extensions.toMd5Hash

/**
 * Joins every contact row to its location row and its State row by contact id. The outer joins
 * keep contacts that have neither, leaving those columns null.
 */
private const val SQL_SELECT = ("SELECT * FROM "
        + ContactsPersistenceContract.ContactTable.TABLE_NAME
        + " c "
        + "LEFT OUTER JOIN " + ContactsPersistenceContract.ContactLocationTable.TABLE_NAME + " cl "
        + "ON c." + ContactsPersistenceContract.ContactTable.ID + "=cl." + ContactsPersistenceContract.ContactLocationTable.CONTACT_LOCATION_ID
        + " "
        + "LEFT OUTER JOIN " + ContactsPersistenceContract.DevicesTable.TABLE_NAME + " st "
        + "ON c." + ContactsPersistenceContract.ContactTable.ID + "=st." + ContactsPersistenceContract.DevicesTable.DEVICE_ID)

/**
 * Owns one SqlBrite-wrapped connection to MtsSearch.db, and every query and write below goes
 * through databaseHelper.
 */
class ContactsLocalDataSource(context: Context) {
    private val sqlBrite: SqlBrite = SqlBrite.Builder().build()
    // Opens MtsSearch.db with DbCallback handling its creation. The helper is wrapped below so
    // that queries run through SqlBrite.
    private val conf = SupportSQLiteOpenHelper.Configuration(context, "MtsSearch.db", DbCallback(), false)
    private val factory = FrameworkSQLiteOpenHelperFactory()
    private val helper = factory.create(conf)
    // Query notifications from the wrapper are delivered on the io scheduler, and logging is
    // switched off.
    private val databaseHelper = sqlBrite.wrapDatabaseHelper(helper, Schedulers.io()).apply {
        setLoggingEnabled(false)
    }

    // Maps a contact to a Contacts row. A missing contactType is stored as the PERSON name and
    // invisible is always written as false. The attributes are flattened into their own columns,
    // and lighter is stored by its enum name so mapCursorToContactInfo can look it up again.
    private fun createContactInfoValues(cIn: ContactInfo) = contentValuesOf(
        "id" to cIn.id,
        "status" to cIn.status,
        "approvement_expired" to cIn.approvementExpired,
        "locationAutoupdate" to cIn.locationAutoupdate,
        "contactGroup" to cIn.group,
        "showOnMap" to cIn.showOnMap,
        "notifyBattery" to cIn.notifyLowBattery,
        "msisdn" to cIn.msisdn,
        "avatarColor" to cIn.avatarColor,
        "avatar" to cIn.avatar,
        "owner" to cIn.owner,
        "subType" to cIn.subtype,
        "name" to cIn.name,
        "contactType" to (cIn.contactType?.name ?: DeviceType.PERSON.name),
        "invisible" to false,
        "deviceId" to cIn.deviceId,
        "strollMode" to cIn.strollMode,
        "appinstall" to cIn.applicationInstalled,
        "allowSendingSmsInstallApplicationAfter" to cIn.allowSendingSmsInstallApplicationAfter,
        "hidden" to cIn.attributes.isHidden,
        "isFavorite" to cIn.attributes.isFavorite,
        "deviceImei" to cIn.attributes.imei,
        "lighter" to cIn.attributes.lighter.name
    )

    // Builds the ContactLocation row. When the contact has no location, only idContact carries a
    // value and every location column is null.
    private fun createContactLocationValues(cIn: ContactInfo) = contentValuesOf(
        "idContact" to cIn.id,
        "lat" to cIn.contactLocation?.latitude,
        "lon" to cIn.contactLocation?.longitude,
        "precision" to cIn.contactLocation?.precision,
        "detectTech" to cIn.contactLocation?.detectionTechnology,
        "time" to cIn.contactLocation?.time,
        "addressLine" to cIn.contactLocation?.addressLine
    )

    // Builds a Poi row tied to contactId. The hash is computed last so that it covers every other
    // value, including the coordinates. Because the hash column is UNIQUE, inserting a POI whose
    // values all match an existing row replaces that row instead of adding a copy.
    private fun createNewPoiValues(pn: PoiNew, contactId: String): ContentValues {
        return contentValuesOf(
            "id" to pn.id,
            "name" to pn.name,
            "city" to pn.getCity(),
            "line" to pn.getLine(),
            "geometryType" to pn.geoType,
            "radius" to pn.radius,
            "subtypeCode" to pn.subTypeCode,
            "poiGroupId" to pn.poiGroupId,
            "orgUnitId" to pn.orgUnitId,
            "color" to pn.color,
            "ligature" to pn.ligature,
            "contactId" to contactId
        ).apply {
            pn.geoCoordinates?.let {
                if (it.size > 1) {
                    // Only the first two coordinates are kept, joined by a semicolon, so [55.7,
                    // 37.6] is stored as "55.7;37.6". A list with fewer than two entries leaves
                    // the column unset.
                    put("geometryCoordinates", "${it[0]};${it[1]}")
                }
            }
            put("hash", getRowHash(this))
        }
    }

    // Builds the State row for a contact. Missing text fields become empty strings and a missing
    // volume becomes 100, while hasApp stays null when the contact has no state.
    private fun createStateValues(cIn: ContactInfo) = contentValuesOf(
        "contactId" to cIn.id,
        "battery" to (cIn.state?.battery ?: ""),
        "airplane" to (cIn.state?.airplane ?: ""),
        "volume" to (cIn.state?.volume ?: 100),
        "alarm" to (cIn.state?.alarm ?: ""),
        "charge" to (cIn.state?.charge ?: ""),
        "mute" to (cIn.state?.mute ?: ""),
        "screen" to (cIn.state?.screen ?: ""),
        "wifi" to (cIn.state?.wifi ?: ""),
        "balanceAmount" to (cIn.state?.balanceAmount ?: ""),
        "date" to (cIn.state?.date ?: ""),
        "imei" to (cIn.state?.imei ?: ""),
        "state" to (cIn.state?.state ?: ""),
        "hasApp" to cIn.state?.hasApplication
    )

    // Concatenates the string form of each non-null value, in the key order of the ContentValues,
    // and hashes the result with toMd5Hash. For example, {id=7, name=Park}, with id iterated
    // first, hashes the string "7Park". Keys themselves are not part of the input.
    private fun getRowHash(values: ContentValues): String {
        var hash = ""
        values.keySet().forEach { key ->
            if (values[key] != null) {
                hash += values[key].toString()
            }
        }
        return hash.toMd5Hash()
    }

    // Reads the row the cursor is positioned on. Every column must exist, since
    // getColumnIndexOrThrow throws otherwise, so the cursor has to come from the joined Contacts,
    // ContactLocation and State query. Integer flags become booleans by testing > 0, and a null or
    // unknown lighter falls back to NOT_AVAILABLE.
    private fun mapCursorToContactInfo(cursor: Cursor): ContactInfo {

        val contactType = cursor.getString(cursor.getColumnIndexOrThrow("contactType"))
        val lighterString = cursor.getString(cursor.getColumnIndexOrThrow("lighter"))
        val isFavorite = cursor.getInt(cursor.getColumnIndexOrThrow("isFavorite")) > 0
        val deviceImei = cursor.getString(cursor.getColumnIndexOrThrow("deviceImei")) ?: ""
        val lighterType = LighterEnum.values().firstOrNull { it.name == lighterString } ?: LighterEnum.NOT_AVAILABLE
        val attributes = Attributes(
            isHidden = cursor.getInt(cursor.getColumnIndexOrThrow("hidden")) > 0,
            isFavorite = isFavorite,
            imei = deviceImei,
            lighter = lighterType
        )
        // The location is built even when the join found no ContactLocation row. Its text fields
        // default to empty strings, and poi is always empty because Poi rows are not read here.
        val contactLocation = ContactLocation(
            latitude = cursor.getFloat(cursor.getColumnIndexOrThrow("lat")),
            longitude = cursor.getFloat(cursor.getColumnIndexOrThrow("lon")),
            precision = cursor.getFloat(cursor.getColumnIndexOrThrow("precision")),
            detectionTechnology = cursor.getString(cursor.getColumnIndexOrThrow("detectTech")) ?: "",
            time = cursor.getString(cursor.getColumnIndexOrThrow("time")) ?: "",
            addressLine = cursor.getString(cursor.getColumnIndexOrThrow("addressLine")) ?: "",
            poi = emptyList()
        )
        // State fields are taken as read, with none of the empty-string defaults applied to the
        // contact fields below.
        val state = StateNew(
            battery = cursor.getString(cursor.getColumnIndexOrThrow("battery")),
            airplane = cursor.getString(cursor.getColumnIndexOrThrow("airplane")),
            volume = cursor.getInt(cursor.getColumnIndexOrThrow("volume")),
            alarm = cursor.getString(cursor.getColumnIndexOrThrow("alarm")),
            charge = cursor.getString(cursor.getColumnIndexOrThrow("charge")),
            mute = cursor.getString(cursor.getColumnIndexOrThrow("mute")),
            screen = cursor.getString(cursor.getColumnIndexOrThrow("screen")),
            wifi = cursor.getString(cursor.getColumnIndexOrThrow("wifi")),
            balanceAmount = cursor.getString(cursor.getColumnIndexOrThrow("balanceAmount")),
            date = cursor.getString(cursor.getColumnIndexOrThrow("date")),
            imei = cursor.getString(cursor.getColumnIndexOrThrow("imei")),
            state = cursor.getString(cursor.getColumnIndexOrThrow("state")),
            hasApplication = cursor.getInt(cursor.getColumnIndexOrThrow("hasApp")) > 0
        )
        return ContactInfo(
            msisdn = cursor.getString(cursor.getColumnIndexOrThrow("msisdn")),
            status = cursor.getString(cursor.getColumnIndexOrThrow("status")),
            group = cursor.getString(cursor.getColumnIndexOrThrow("contactGroup")),
            approvementExpired = cursor.getString(cursor.getColumnIndexOrThrow("approvement_expired")) ?: "",
            locationAutoupdate = cursor.getInt(cursor.getColumnIndexOrThrow("locationAutoupdate")) > 0,
            showOnMap = cursor.getInt(cursor.getColumnIndexOrThrow("showOnMap")) > 0,
            notifyLowBattery = cursor.getInt(cursor.getColumnIndexOrThrow("notifyBattery")) > 0,
            avatarColor = cursor.getString(cursor.getColumnIndexOrThrow("avatarColor")),
            avatar = cursor.getString(cursor.getColumnIndexOrThrow("avatar")) ?: "",
            owner = cursor.getString(cursor.getColumnIndexOrThrow("owner")) ?: "",
            subtype = cursor.getString(cursor.getColumnIndexOrThrow("subType")) ?: "",
            name = cursor.getString(cursor.getColumnIndexOrThrow("name")) ?: "",
            id = cursor.getString(cursor.getColumnIndexOrThrow("id")) ?: "",
            invisibleForContact = false,
            contactType = when (contactType) {
                // A null contactType and a name that matches no DeviceType both resolve to PERSON,
                // the same default used when writing.
                null -> DeviceType.PERSON
                else -> {
                    DeviceType.values().firstOrNull { it.name == contactType } ?: DeviceType.PERSON
                }
            },
            deviceId = cursor.getString(cursor.getColumnIndexOrThrow("deviceId")) ?: "",
            strollMode = cursor.getString(cursor.getColumnIndexOrThrow("strollMode")) ?: "",
            applicationInstalled = cursor.getInt(cursor.getColumnIndexOrThrow("appinstall")) > 0,
            allowSendingSmsInstallApplicationAfter = cursor.getString(cursor.getColumnIndexOrThrow("allowSendingSmsInstallApplicationAfter")) ?: "",
            attributes = attributes,
            contactLocation = contactLocation,
            state = state
        )
    }

    // Collects every row after the cursor's current position. A fresh cursor starts before the
    // first row, so all rows are mapped, and an empty result gives an empty list.
    private fun mapCursorToContactInfoList(cursor: Cursor): List<ContactInfo> {
        val list = mutableListOf<ContactInfo>()
        while (cursor.moveToNext()) {
            list.add(mapCursorToContactInfo(cursor))
        }
        return list
    }

    // Overwrites the Contacts row whose id matches, then re-reads the contact through the joined
    // query so the result carries its stored location and state. Only the Contacts table is
    // written, so location, POI and state rows keep their previous values.
    fun update(contactInfo: ContactInfo) = Single.fromCallable {

        val contactValues = createContactInfoValues(contactInfo)
        databaseHelper.update(
            "Contacts",
            SQLiteDatabase.CONFLICT_REPLACE,
            contactValues,
            " id = ?",
            contactInfo.id
        )
        // The unqualified id in the WHERE clause refers to Contacts.id, the only id column among
        // the three joined tables.
        val sql = "SELECT * FROM Contacts c LEFT OUTER JOIN ContactLocation cl ON c.id=cl.idContact " +
                "LEFT OUTER JOIN State st ON c.id=st.contactId " +
                "WHERE id = ?"
        return@fromCallable databaseHelper.query(sql, contactInfo.id).use {
            it.moveToFirst()
            return@use mapCursorToContactInfo(it)
        }
    }
        .subscribeOn(Schedulers.io())

    // Inserts the Contacts row and returns it as read back through the joined query. With
    // CONFLICT_REPLACE, a row with the same msisdn, the only UNIQUE column of Contacts, is removed
    // and replaced by the new one.
    fun create(contactInfo: ContactInfo) = Single.fromCallable {
        val contactValues = createContactInfoValues(contactInfo)
        databaseHelper.insert(
            "Contacts",
            SQLiteDatabase.CONFLICT_REPLACE,
            contactValues
        )
        val sql = "SELECT * FROM Contacts c LEFT OUTER JOIN ContactLocation cl ON c.id=cl.idContact" +
                " LEFT OUTER JOIN State st ON c.id=st.contactId WHERE id = ?"
        return@fromCallable databaseHelper.query(sql, contactInfo.id).use {
            it.moveToFirst()
            return@use mapCursorToContactInfo(it)
        }
    }
        .subscribeOn(Schedulers.io())

    // Removes the contact's rows from Contacts, ContactLocation, Poi and State, in that order. The
    // deletes are separate statements with no enclosing transaction, so a failure part way leaves
    // the later tables untouched and the Completable reports the error.
    fun delete(contactInfo: ContactInfo) = Completable.fromCallable {
        databaseHelper.delete(
            "Contacts",
            " id = ?",
            contactInfo.id
        )

        databaseHelper.delete(
            "ContactLocation",
            " idContact = ?",
            contactInfo.id
        )

        databaseHelper.delete(
            "Poi",
            " contactId = ?",
            contactInfo.id
        )

        databaseHelper.delete(
            "State",
            " contactId = ?",
            contactInfo.id
        )
    }
        .subscribeOn(Schedulers.io())

    // Empties all four contact tables. No subscribeOn is applied, so the deletes run on the thread
    // that subscribes.
    fun clearContacts() = Completable.fromCallable {
        databaseHelper.delete("Contacts", null)
        databaseHelper.delete("ContactLocation", null)
        databaseHelper.delete("Poi", null)
        databaseHelper.delete("State", null)
    }

    // Reads every stored contact through the joined query. Like clearContacts, it runs on the
    // subscribing thread.
    fun getContacts() = Single.fromCallable {
        val sql =
            "SELECT * FROM Contacts c LEFT OUTER JOIN ContactLocation cl ON c.id=cl.idContact" +
                    " LEFT OUTER JOIN State st ON c.id=st.contactId"
        return@fromCallable databaseHelper.query(sql).use {
            mapCursorToContactInfoList(it)
        }
    }

    // Makes the stored contacts match the given list inside one transaction. First, Contacts rows
    // whose id is absent from the list are deleted; only the Contacts table is pruned in this
    // pass. Then each contact is updated if its id exists or inserted if not, and its location,
    // POIs and state are written. The same list object is emitted after the transaction closes.
    fun saveContacts(contacts: List<ContactInfo>) = Single.fromCallable {
        databaseHelper.newTransaction().use {
            databaseHelper.query("SELECT * FROM Contacts").use { dbContacts ->
                while (dbContacts.moveToNext()) {
                    val contactId = dbContacts.getString(dbContacts.getColumnIndexOrThrow("id"))
                    // For example, stored ids 1, 2, 3 and incoming ids 2, 3, 4 delete the row for
                    // id 1 here, and id 4 is inserted in the loop below.
                    if (contacts.none { it.id == contactId }) {
                        databaseHelper.delete("Contacts", "id = ?", contactId)
                    }
                }
            }
            contacts.forEach {
                val contactValues = createContactInfoValues(it)
                val sql = "SELECT * FROM Contacts WHERE id = ?"
                // Existence is checked by id because Contacts.id has no UNIQUE constraint, so a
                // REPLACE insert alone would not match the row by id.
                val exists = databaseHelper.query(sql, it.id).use { cursor -> cursor.count > 0 }
                if (exists) {
                    databaseHelper.update(
                        "Contacts",
                        SQLiteDatabase.CONFLICT_REPLACE,
                        contactValues,
                        "id = ?",
                        it.id
                    )
                } else {
                    // CONFLICT_IGNORE drops this insert without an error if another row already
                    // holds the same msisdn.
                    databaseHelper.insert(
                        "Contacts",
                        SQLiteDatabase.CONFLICT_IGNORE,
                        contactValues
                    )
                }
                // idContact is UNIQUE, so REPLACE swaps out the contact's previous location row
                // instead of adding another.
                databaseHelper.insert(
                    "ContactLocation",
                    SQLiteDatabase.CONFLICT_REPLACE,
                    createContactLocationValues(it)
                )
                // Each POI is inserted with REPLACE keyed by its UNIQUE hash. POIs that are no
                // longer sent are not removed here.
                it.contactLocation?.poi?.forEach { poi ->
                    val poiValues = createNewPoiValues(poi, it.id)
                    databaseHelper.insert("Poi", SQLiteDatabase.CONFLICT_REPLACE, poiValues)
                }
                // State.contactId is UNIQUE, so this keeps one state row per contact.
                databaseHelper.insert(
                    "State",
                    SQLiteDatabase.CONFLICT_REPLACE,
                    createStateValues(it)
                )
            }
            // Without this call, closing the transaction at the end of use rolls every change
            // back. An exception thrown earlier skips it and so discards the whole sync.
            it.markSuccessful()
        }
        return@fromCallable contacts
    }
}
