package ru.telvolin.search.data.models.notification

enum class UserNotificationStatusEnum {
    CREATED, // создано
    DELIVERED, // доставлено в устройство
    RECEIVED, // получено
    DELIVERY_FAULT, //ошибка доставки
}
