package ru.telvolin.search.data.models.subscription

enum class TypeEnum {
    GENERAL, SHARING, DEPENDANT, LIGHT, SAFE_CHILDHOOD, MIGRATION
}
