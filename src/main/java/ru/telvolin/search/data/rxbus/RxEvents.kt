package ru.telvolin.search.data.rxbus

/*
    События, передаваемые через RxBus.
 */
object RxEvents {

    /**
     * Сигнал о том что устройство активировано
     */
    data class DeviceActivated(val contactId: String?)

    /**
     * Сигнал о том что устройство удалено по таймауту
     */
    data class DeviceDeletedByTimeout(val contactId: String?)

}
