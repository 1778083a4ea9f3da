package ru.telvolin.search.data.repositories.contactinfo.local

private const val SQL_SELECT = ("SELECT * FROM "
        + ContactsPersistenceContract.ContactTable.TABLE_NAME
        + " c "
        + "LEFT OUTER JOIN " + ContactsPersistenceContract.ContactLocationTable.TABLE_NAME + " cl "
        + "ON c." + ContactsPersistenceContract.ContactTable.ID + "=cl." + ContactsPersistenceContract.ContactLocationTable.CONTACT_LOCATION_ID
        + " "
        + "LEFT OUTER JOIN " + ContactsPersistenceContract.DevicesTable.TABLE_NAME + " st "
        + "ON c." + ContactsPersistenceContract.ContactTable.ID + "=st." + ContactsPersistenceContract.DevicesTable.DEVICE_ID)
