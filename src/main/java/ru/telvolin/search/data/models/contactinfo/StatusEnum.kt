/*
 * Defines six fixed status constants; their declaration order sets each ordinal.
 */
package ru.telvolin.search.data.models.contactinfo

/**
 * Статус предложения отправленного контакту
 */
enum class StatusEnum {
    NEW,

    SENT_FOR_APPROVAL,

    APPROVED,

    REFUSED,

    CANCELED,

    UNAPPROVED
}
