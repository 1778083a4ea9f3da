/*
 * Lists the service type constants that BillingServiceNew type strings map to by name.
 */
package ru.telvolin.search.data.models.billing

enum class TypeEnum {
    GENERAL,
    SHARING,
    DEPENDANT,
    LIGHT,
    SAFE_CHILDHOOD,
    MIGRATION;
}
