/*
 * Creates the local SQLite schema of five tables and rebuilds it whenever the stored schema
 * version differs from DATABASE_VERSION. onCreate runs one CREATE TABLE per table. onUpgrade and
 * onDowngrade both drop all five tables and then call onCreate, so any version change, up or down,
 * discards all stored rows instead of migrating them.
 */
package ru.telvolin.search.data.repositories

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * The open helper compares this version with the stored one to choose between onCreate, onUpgrade
 * and onDowngrade.
 */
class DbCallback : SupportSQLiteOpenHelper.Callback(DATABASE_VERSION) {

    override fun onCreate(db: SupportSQLiteDatabase) {
        // Contacts has no primary key and only msisdn is UNIQUE, so rows may repeat an id, but a
        // second row with the same msisdn violates the constraint.
        db.execSQL(("CREATE TABLE " + "Contacts" + " ("
                + "id INTEGER, "
                + "status TEXT, "
                + "showOnMap INTEGER, "
                + "hidden INTEGER, "
                + "approvement_expired TEXT, "
                + "locationAutoupdate TEXT, "
                + "notifyBattery INTEGER, "
                + "msisdn TEXT UNIQUE, "
                + "avatarColor TEXT, "
                + "avatar TEXT, "
                + "owner TEXT, "
                + "subType TEXT, "
                + "name TEXT, "
                + "contactGroup INTEGER, "
                + "contactType TEXT, "
                + "isFavorite INTEGER, "
                + "deviceImei TEXT, "
                + "lighter TEXT, "
                + "invisible INTEGER, "
                + "deviceId TEXT, "
                + "strollMode TEXT, "
                + "appinstall INTEGER, "
                + "allowSendingSmsInstallApplicationAfter TEXT, "
                + "rcn TEXT "
                + ") "))

        // The UNIQUE idContact allows at most one location row per contact.
        db.execSQL(("CREATE TABLE " + "ContactLocation" + " ("
                + "idContact INTEGER UNIQUE, "
                + "lat REAL, "
                + "lon REAL, "
                + "precision REAL, "
                + "detectTech TEXT, "
                + "time TEXT, "
                + "addressLine TEXT "
                + ") "))

        // Poi rows are kept distinct by hash, not by id.
        db.execSQL(("CREATE TABLE " + "Poi" + " ("
                + "id INTEGER, "
                + "contactId INTEGER, "
                + "name TEXT, "
                + "city TEXT, "
                + "line TEXT, "
                + "geometryType TEXT, "
                + "geometryCoordinates TEXT, "
                + "radius TEXT, "
                + "subtypeCode TEXT, "
                + "poiGroupId TEXT, "
                + "orgUnitId TEXT, "
                + "color TEXT, "
                + "hash TEXT UNIQUE, "
                + "ligature TEXT "
                + ") "))

        // State is keyed by a UNIQUE contactId stored as TEXT, while ContactLocation uses an
        // INTEGER idContact.
        db.execSQL(("CREATE TABLE " + "State" + " ("
                + "contactId TEXT UNIQUE, "
                + "state TEXT, "
                + "hasApp INTEGER, "
                + "battery INTEGER, "
                + "volume INTEGER, "
                + "airplane INTEGER, "
                + "charge INTEGER, "
                + "mute INTEGER, "
                + "screen TEXT, "
                + "alarm TEXT, "
                + "balanceAmount TEXT, "
                + "date TEXT, "
                + "imei TEXT, "
                + "wifi TEXT "
                + ") "))

        // Only this statement has IF NOT EXISTS, so an existing Paths table is left in place,
        // while the four statements above fail if their table already exists.
        db.execSQL(("CREATE TABLE IF NOT EXISTS " + "Paths" + " ("
                + "date TEXT, "
                + "type TEXT, "
                + "fromTime TEXT, "
                + "toTime TEXT, "
                + "distance REAL, "
                + "movingType TEXT, "
                + "locations TEXT, "
                + "userId TEXT, "
                + "hash TEXT UNIQUE"
                + ") "))
    }

    /**
     * Tables are dropped first because the first four CREATE statements would fail on tables that
     * already exist.
     */
    override fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS Contacts")
        db.execSQL("DROP TABLE IF EXISTS ContactLocation")
        db.execSQL("DROP TABLE IF EXISTS Poi")
        db.execSQL("DROP TABLE IF EXISTS State")
        db.execSQL("DROP TABLE IF EXISTS Paths")
        onCreate(db)
    }

    /**
     * For example, a stored version of 22 opened with version 23 drops every table and recreates
     * it empty.
     */
    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS Contacts")
        db.execSQL("DROP TABLE IF EXISTS ContactLocation")
        db.execSQL("DROP TABLE IF EXISTS Poi")
        db.execSQL("DROP TABLE IF EXISTS State")
        db.execSQL("DROP TABLE IF EXISTS Paths")
        onCreate(db)
    }

    companion object {
        /**
         * Changing this value makes the next open run onUpgrade or onDowngrade, which wipes all
         * five tables.
         */
        const val DATABASE_VERSION = 23
        const val DATABASE_NAME = "MtsSearch.db"
    }
}
