package ru.telvolin.search.data.models.watcher

enum class SubtypeEnum {
    ADULT, CHILD, OWNER
}
