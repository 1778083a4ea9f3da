package ru.telvolin.search.data.models.path

enum class MovingTypeEnum {
    FOOT, // пешком
    VEHICLE, // транспорт
    NONE, // не определено
}
