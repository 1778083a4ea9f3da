/*
 * Survey trigger events, each carrying a human-readable description, a key prefix and the event id
 * sent onward.
 */
package ru.telvolin.search.presentation.screens.common_components.tnps

/**
 * Only eventId is a property; description and key are bare constructor parameters, so they are not
 * kept on the constants.
 */
enum class TnpsEvents(description: String, key: String, val eventId: String) {
    /**
     * Fires after two or more app opens once the client has stayed in the app longer than seven
     * seconds.
     */
    ON_SCREEN(
        description = "Открытий приложения 2 и более. Клиент находится в приложении > 7 секунд.",
        key = "KEY_TNPS_COMPONENT_ON_SCREEN_EVENT_",
        eventId = "event_e66d42dd-fb9b-442c-b7a4-f93a238d85a4"
    ),
    TEST(
        description = "Test",
        key = "Test",
        eventId = "event_test"
    ),
    APP_STARTED(
        description = "Запуск приложения",
        key = "KEY_TNPS_COMPONENT_APP_STARTED_EVENT_",
        eventId = "event_app_started"
    ),
    SEARCH_OPENED(
        description = "Открытие поиска",
        key = "KEY_TNPS_COMPONENT_SEARCH_OPENED_EVENT_",
        eventId = "event_search_opened"
    )
}
