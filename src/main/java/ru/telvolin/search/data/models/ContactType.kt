package ru.telvolin.search.data.models

enum class ContactType {
    ALL,

    USERS,

    DEVICES
}
