/*
 * Immutable, Java-serializable snapshot of a device's reported state. Every field carries @Expose,
 * so a Gson instance that excludes unannotated fields still maps all of them. Flags such as
 * airplane and wifi are strings, and StateNewKt decodes them.
 */
package ru.telvolin.search.data.models.state

import com.google.gson.annotations.Expose
import java.io.Serializable

data class StateNew(
    @Expose
    val battery: String? = "",

    @Expose
    val airplane: String? = "",

    @Expose
    val volume: Int? = 100,

    @Expose
    val alarm: String? = "",

    @Expose
    val charge: String? = "",

    @Expose
    val mute: String? = "",

    @Expose
    val screen: String? = "",

    @Expose
    val wifi: String? = "",

    @Expose
    val balanceAmount: String? = "",

    @Expose
    val date: String? = "",

    @Expose
    val imei: String? = "",

    @Expose
    val state: String? = "",

    @Expose
    val hasApplication: Boolean = false,
) : Serializable
