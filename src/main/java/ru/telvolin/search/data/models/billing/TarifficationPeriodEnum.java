package ru.telvolin.search.data.models.billing;

public enum TarifficationPeriodEnum {
    DAY, // day
    MONTH, // month
    YEAR, // year
    UNKNOWN //get value for unknown enum
}
