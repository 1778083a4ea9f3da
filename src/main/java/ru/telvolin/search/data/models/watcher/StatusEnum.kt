package ru.telvolin.search.data.models.watcher

enum class StatusEnum {
    NEW, SENT_FOR_APPROVAL, UNAPPROVED, REFUSED, CANCELED, APPROVED
}
