/*
 * Names the tables and columns of the contacts database and builds the CREATE TABLE statements for
 * Contacts, ContactLocation, State and Poi. ContactLocation and State hold at most one row per
 * contact through a UNIQUE contact-id column. Poi rows are kept distinct by a UNIQUE hash, which
 * lets ContactsLocalDataSource replace these rows by inserting with CONFLICT_REPLACE. In Contacts,
 * the only UNIQUE column is msisdn, so the contact id itself is not constrained.
 */
package ru.telvolin.search.data.repositories.contactinfo.local

/**
 * Контракт БД
 */
internal object ContactsPersistenceContract {
    /**
     * Таблица доступных контактов
     */
    object ContactTable {
        /**
         * ContactsLocalDataSource mostly spells table and column names as literal strings rather
         * than through these constants, so a rename here must be matched there.
         */
        const val TABLE_NAME = "Contacts"

        /**
         * Id
         */
        const val ID = "id"

        /**
         * Статус контакта, принял или не принял
         */
        const val STATUS = "status"

        /**
         * Разрешил показывать контакта на карте
         */
        const val SHOW_ON_MAP = "showOnMap"

        /**
         * Логин
         */
        const val MSISDN = "msisdn"

        /**
         * Цвет аватара
         */
        const val AVATAR_COLOR = "avatarColor"

        /**
         * аватар
         */
        const val AVATAR = "avatar"

        /**
         * владелец или нет
         */
        const val OWNER = "owner"

        /**
         * Подтип
         */
        const val SUBTYPE = "subType"

        /**
         * Имя
         */
        const val NAME = "name"
        const val APPROVEMENT_EXPIRED = "approvement_expired"
        const val LOCATION_AUTO_UPDATE = "locationAutoupdate"
        const val HIDDEN = "hidden"
        const val CONTACT_TYPE = "contactType"
        /**
         * Named contactGroup rather than group, which as a bare column name would collide with the
         * SQL keyword GROUP.
         */
        const val GROUP = "contactGroup"

        /**
         * Оповестить сел телеона
         */
        const val NOTIFY_BATT = "notifyBattery"
        const val DEVICE_IMEI = "deviceImei"
        const val LIGHTER = "lighter"
        /**
         * ContactsLocalDataSource always writes false here.
         */
        const val INVIS = "invisible"
        const val DEVICE_ID = "deviceId"
        const val STROLL = "strollMode"
        const val RCN = "rcn"
        const val APPINSTALL = "appinstall"
        /**
         * Boolean flags like this one are stored as 0 or 1 and read back by testing > 0.
         */
        const val IS_FAVORITE = "isFavorite"
        const val SEND_SMS_DATE = "allowSendingSmsInstallApplicationAfter"
    }

    /**
     * Holds one optional location row per contact.
     */
    object ContactLocationTable {
        const val TABLE_NAME = "ContactLocation"

        /**
         * связь с Contacts, из Contacts.id
         */
        const val CONTACT_LOCATION_ID = "idContact" // UNIQUE!

        /**
         * Широта
         */
        const val LAT = "lat"

        /**
         * Долгота
         */
        const val LON = "lon"

        /**
         * точность геолокации
         */
        const val PRECISION = "precision"

        /**
         * метод определения локации
         */
        const val DETECTION_TECH = "detectTech"

        /**
         * Время определения локации
         */
        const val TIME = "time"

        /**
         * Адрес
         */
        const val ADDRESS_LINE = "addressLine"
    }

    /**
     * Despite the object name, this describes the State table, which holds per-contact device
     * status such as battery, volume and connectivity.
     */
    object DevicesTable {
        const val TABLE_NAME = "State"

        /**
         * связь с Contacts, из Contacts.Id
         */
        const val DEVICE_ID = "contactId" // UNIQUE

        /**
         * Состояние
         */
        const val STATE = "state"
        const val HAS_APP = "hasApp"
        const val BATT = "battery"
        const val VOLUME = "volume"
        const val AIRPLANE = "airplane"
        const val CHARGE = "charge"
        const val MUTE = "mute"
        const val SCREEN = "screen"
        const val ALARM = "alarm"

        /**
         * Баланс
         */
        const val BALANCE = "balanceAmount"
        const val DATE = "date"
        const val IMEI = "imei"
        const val WIFI = "wifi"
    }

    /**
     * Column names for the Users table. This object builds no create statement for it.
     */
    object UserTable {
        const val TABLE_NAME = "Users"

        /**
         * Id
         */
        const val USER_ID = "userId"

        /**
         * Статус контакта, принял или не принял
         */
        const val STATUS = "status"

        /**
         * Разрешил показывать контакта на карте
         */
        const val SHOW_ON_MAP = "showOnMap"

        /**
         * MSISDN
         */
        const val MSISDN = "msisdn"

        /**
         * Цвет аватара
         */
        const val AVATAR_COLOR = "avatarColor"

        /**
         * аватар
         */
        const val AVATAR = "avatar"

        /**
         * владелец или нет
         */
        const val OWNER = "owner"

        /**
         * Подтип
         */
        const val SUBTYPE = "subtype"

        /**
         * Имя
         */
        const val NAME = "name"
        const val APPROVEMENT_EXPIRED = "approvement_expired"
        const val NOTIFY_LOW_BATT = "notifyLowBattery"
        const val ALLOW_WATCH = "allowWatching"
        const val LOCATION_AUTO_UPDATE = "locationAutoupdate"
        const val HIDDEN = "hidden"
        const val CONTACT_TYPE = "contactType"
        /**
         * Here the group column is named _group, not contactGroup as in Contacts.
         */
        const val GROUP = "_group"
        const val DEVICE_TYPE = "deviceType"
        const val DEVICE_ID = "deviceId"
        const val RCN = "rcn"

        /**
         * Невидимка
         */
        const val INVIS = "invisible"
    }

    /**
     * Holds points of interest attached to contacts.
     */
    internal object PoiTable {
        const val TABLE_NAME = "Poi"

        /**
         * Id
         */
        const val ID = "id"
        /**
         * Despite its name, this column holds the id of the contact the POI belongs to.
         */
        const val POI_ID = "contactId"
        const val NAME = "name"
        const val CITY = "city"
        const val LINE = "line"
        const val GEO_TYPE = "geometryType"
        const val COORDINATES = "geometryCoordinates"
        const val RADIUS = "radius"
        const val SUBTYPE_CODE = "subtypeCode"
        const val POI_GROUP_ID = "poiGroupId"
        const val ORG_UNIT_ID = "orgUnitId"
        const val COLOR = "color"
        /**
         * Holds an MD5 of the row's other values, computed by ContactsLocalDataSource. Its UNIQUE
         * constraint is what deduplicates POI rows.
         */
        const val HASH = "hash"
        const val LIGATURE = "ligature"
    }

    /**
     * battery, airplane, charge and mute are declared INTEGER, while missing values are written as
     * empty strings. SQLite's type affinity keeps such non-numeric text as TEXT in those columns.
     */
    const val SQL_CREATE_DEVICES_TABLE = ("CREATE TABLE "
            + DevicesTable.TABLE_NAME
            + " ("
            + DevicesTable.DEVICE_ID
            + " TEXT UNIQUE, "
            + DevicesTable.STATE
            + " TEXT, "
            + DevicesTable.HAS_APP
            + " INTEGER, "
            + DevicesTable.BATT
            + " INTEGER, "
            + DevicesTable.VOLUME
            + " INTEGER, "
            + DevicesTable.AIRPLANE
            + " INTEGER, "
            + DevicesTable.CHARGE
            + " INTEGER, "
            + DevicesTable.MUTE
            + " INTEGER, "
            + DevicesTable.SCREEN
            + " TEXT, "
            + DevicesTable.ALARM
            + " TEXT, "
            + DevicesTable.BALANCE
            + " TEXT, "
            + DevicesTable.DATE
            + " TEXT, "
            + DevicesTable.IMEI
            + " TEXT, "
            + DevicesTable.WIFI
            + " TEXT "
            + ") ")
    /**
     * idContact is INTEGER UNIQUE, holding each contact id to a single row. The coordinates and
     * precision are REAL.
     */
    @JvmField
    val SQL_CREATE_CONTACT_LOCATION_TABLE = ("CREATE TABLE "
            + ContactLocationTable.TABLE_NAME
            + " ("
            + ContactLocationTable.CONTACT_LOCATION_ID
            + " INTEGER UNIQUE, "
            + ContactLocationTable.LAT
            + " REAL, "
            + ContactLocationTable.LON
            + " REAL, "
            + ContactLocationTable.PRECISION
            + " REAL, "
            + ContactLocationTable.DETECTION_TECH
            + " TEXT, "
            + ContactLocationTable.TIME
            + " TEXT, "
            + ContactLocationTable.ADDRESS_LINE
            + " TEXT "
            + ") ")
    /**
     * id has no UNIQUE or PRIMARY KEY constraint, so duplicate contacts are prevented only by
     * msisdn TEXT UNIQUE and by the existence check ContactsLocalDataSource does before inserting.
     * locationAutoupdate is TEXT although a boolean is written. The stored 1 or 0 becomes the text
     * "1" or "0", which still reads back as an integer.
     */
    const val SQL_CREATE_CONTACT_TABLE = ("CREATE TABLE "
            + ContactTable.TABLE_NAME
            + " ("
            + ContactTable.ID
            + " INTEGER, "
            + ContactTable.STATUS
            + " TEXT, "
            + ContactTable.SHOW_ON_MAP
            + " INTEGER, "
            + ContactTable.HIDDEN
            + " INTEGER, "
            + ContactTable.APPROVEMENT_EXPIRED
            + " TEXT, "
            + ContactTable.LOCATION_AUTO_UPDATE
            + " TEXT, "
            + ContactTable.NOTIFY_BATT
            + " INTEGER, "
            + ContactTable.MSISDN
            + " TEXT UNIQUE, "
            + ContactTable.AVATAR_COLOR
            + " TEXT, "
            + ContactTable.AVATAR
            + " TEXT, "
            + ContactTable.OWNER
            + " TEXT, "
            + ContactTable.SUBTYPE
            + " TEXT, "
            + ContactTable.NAME
            + " TEXT, "
            + ContactTable.GROUP
            + " INTEGER, "
            + ContactTable.CONTACT_TYPE
            + " TEXT, "
            + ContactTable.IS_FAVORITE
            + " INTEGER, "
            + ContactTable.DEVICE_IMEI
            + " TEXT, "
            + ContactTable.LIGHTER
            + " TEXT, "
            + ContactTable.INVIS
            + " INTEGER, "
            + ContactTable.DEVICE_ID
            + " TEXT, "
            + ContactTable.STROLL
            + " TEXT, "
            + ContactTable.APPINSTALL
            + " INTEGER, "
            + ContactTable.SEND_SMS_DATE
            + " TEXT, "
            + ContactTable.RCN
            + " TEXT "
            + ") ")
    /**
     * Every column except hash is unconstrained, and contactId ties a POI to its contact.
     */
    const val SQL_CREATE_POI_TABLE = ("CREATE TABLE "
            + PoiTable.TABLE_NAME
            + " ("
            + PoiTable.ID
            + " INTEGER, "
            + PoiTable.POI_ID
            + " INTEGER, "
            + PoiTable.NAME
            + " TEXT, "
            + PoiTable.CITY
            + " TEXT, "
            + PoiTable.LINE
            + " TEXT, "
            + PoiTable.GEO_TYPE
            + " TEXT, "
            + PoiTable.COORDINATES
            + " TEXT, "
            + PoiTable.RADIUS
            + " TEXT, "
            + PoiTable.SUBTYPE_CODE
            + " TEXT, "
            + PoiTable.POI_GROUP_ID
            + " TEXT, "
            + PoiTable.ORG_UNIT_ID
            + " TEXT, "
            + PoiTable.COLOR
            + " TEXT, "
            + PoiTable.HASH
            + " TEXT UNIQUE, "
            + PoiTable.LIGATURE
            + " TEXT "
            + ") ")
}
