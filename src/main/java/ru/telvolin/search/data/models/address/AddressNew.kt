/*
 * Holds one address as separate text parts, from the full line down to the house, and supports
 * Java serialization.
 */
package ru.telvolin.search.data.models.address

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * All seven parts are non-null strings, and each JSON key matches its property name.
 */
data class AddressNew(
    @Expose
    @SerializedName("addressLine") val addressLine: String,
    @Expose
    @SerializedName("country") val country: String,
    @Expose
    @SerializedName("region") val region: String,
    @Expose
    @SerializedName("district") val district: String,
    @Expose
    @SerializedName("locality") val locality: String,
    @Expose
    @SerializedName("street") val street: String,
    @Expose
    @SerializedName("house") val house: String,
) : Serializable
