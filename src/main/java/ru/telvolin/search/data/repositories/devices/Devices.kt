/*
 * Wraps any DevicesDataSource and forwards every call to it through Kotlin delegation.
 */
package ru.telvolin.search.data.repositories.devices

internal class Devices(
    dataSource: DevicesDataSource
) : DevicesDataSource by dataSource
