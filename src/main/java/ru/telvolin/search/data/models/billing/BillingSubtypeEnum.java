package ru.telvolin.search.data.models.billing;

public enum BillingSubtypeEnum {
    UNKNOWN, // get value for unknown enum
    FREE,
    BASIC,
    STANDARD,
    PREMIUM,
    LIGHT,
    SHADOW,
    LOCATOR,
    CHILD_S0,
    CHILD_S50,
    CHILD_S100
}
