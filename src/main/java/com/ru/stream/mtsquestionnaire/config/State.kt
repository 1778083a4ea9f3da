/*
 * Stages of a config request, held in ConfigManagerImpl's state field.
 */
package com.ru.stream.mtsquestionnaire.config

enum class State {
    RECEIVED,
    INPROGRESS,
    NOTRECEIVED
}
