/*
 * Carries one billing service with its prices, trial data and a private attributes object, and
 * exposes selected attribute values through getters. toOldStyle converts it into BillingService by
 * turning the raw type, subtype and tariffication period strings into enum constants.
 */
package ru.telvolin.search.data.models.billing

import com.google.gson.annotations.Expose

import java.io.Serializable

import ru.telvolin.search.data.models.billing.attributes.Attributes

data class BillingServiceNew(
    @Expose
    val id: String,
    @Expose
    val name: String,
    @Expose
    val serviceCode: String,
    @Expose
    val type: String?,
    @Expose
    val subtype: String?,
    @Expose
    val billingCode: String?,
    @Expose
    val currencyCode: String,
    @Expose
    val discount: Double,
    @Expose
    val price: Double,
    @Expose
    val tax: Double,
    @Expose
    val totalPrice: Double,
    @Expose
    val tarrifficationPeriod: String?,
    @Expose
    private val attributes: Attributes,
    @Expose
    val switchPriority: Int,
    @Expose
    val trialPeriodDays: Int?,
    @Expose
    val usedNow: Boolean,
    @Expose
    val isTrialAvailable: Boolean
) : Serializable {
    /**
     * Each getter reads the attributes object on every access, and nothing is cached here.
     */
    val maxContactCount: Int
        get() = attributes.maxContactCount
    val maxDependantPersonCount: Int
        get() = attributes.maxDependantPersonCount
    /**
     * Absent attribute values fall back to defaults: false for invisible mode, and 0 for both
     * storage periods.
     */
    val invisibleModeSupported: Boolean
        get() = attributes.isInvisibleModeSupported ?: false
    val callHistoryStoragePeriod: Int
        get() = attributes.callHistoryStoragePeriod ?: 0
    val locationHistoryStoragePeriod: Int
        get() = attributes.locationHistoryStoragePeriod ?: 0

    /**
     * Each string is matched by exact enum constant name, so "SHARING" gives TypeEnum.SHARING,
     * while "sharing", an unknown value or null gives null. switchPriority and usedNow are not
     * passed on.
     */
    fun toOldStyle(): BillingService {
        return BillingService(
            this.id,
            this.name,
            this.serviceCode,
            TypeEnum.values().firstOrNull { it.name == this.type },
            BillingSubtypeEnum.values().firstOrNull { it.name == this.subtype },
            this.billingCode,
            this.currencyCode,
            this.discount,
            this.price,
            this.tax,
            this.totalPrice,
            TarifficationPeriodEnum.values().firstOrNull { it.name == this.tarrifficationPeriod },
            this.attributes,
            this.trialPeriodDays,
            this.isTrialAvailable
        )
    }
}
