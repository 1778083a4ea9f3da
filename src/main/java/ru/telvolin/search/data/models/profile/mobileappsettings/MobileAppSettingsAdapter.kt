/*
 * Gson adapter that converts MobileAppSettings to and from JSON. On read it accepts two spellings
 * of each key, and on write it uses one. read returns a default MobileAppSettings for a null
 * reader or a JSON null. Otherwise it fills a fresh instance through readMobileAppSettings, logs
 * any exception thrown there and still returns the partly filled instance. write hands off to
 * writeMobileAppSettings and uses defaults when the value is null.
 */
package ru.telvolin.search.data.models.profile.mobileappsettings

import android.util.Log
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class MobileAppSettingsAdapter : TypeAdapter<MobileAppSettings>() {

    override fun read(reader: JsonReader?): MobileAppSettings {
        reader ?: return MobileAppSettings()
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return MobileAppSettings()
        }
        return MobileAppSettings().apply {
            // Fields set before a failure keep their values, and the rest keep the
            // MobileAppSettings defaults.
            runCatching { readMobileAppSettings(reader, this) }
                .onFailure { Log.e("models", "Mobile app settings JSON read error", it) }
        }
    }

    override fun write(writer: JsonWriter, value: MobileAppSettings?) {
        writeMobileAppSettings(writer, value ?: MobileAppSettings())
    }

    private fun readMobileAppSettings(reader: JsonReader, settings: MobileAppSettings) {
        reader.beginObject()
        // The loop ends at END_OBJECT. Unknown keys are skipped so they don't break parsing.
        while (reader.peek() == JsonToken.NAME) {
            // A value of the wrong type is skipped and the field falls back to 999, false or "".
            // For example, "auto_logout": "x" gives autoLogout 999.
            when (reader.nextName()) {
                "autologoutTime", "auto_logout" ->
                    settings.autoLogout = runCatching { reader.nextInt() }
                        .onFailure { reader.skipValue() }
                        .getOrDefault(999)
                "touch_id", "touchIDEnabled" ->
                    settings.isSecurityTouchId = runCatching { reader.nextBoolean() }
                        .onFailure { reader.skipValue() }
                        .getOrDefault(false)
                "pin", "passcode" ->
                    settings.securityPin = runCatching { reader.nextString() }
                        .onFailure { reader.skipValue() }
                        .getOrDefault("")
                else -> reader.skipValue()
            }
        }
        reader.endObject()
    }

    private fun writeMobileAppSettings(writer: JsonWriter, settings: MobileAppSettings) {
        writer.beginObject()
        // Keys are always written in camelCase, even when they were read from snake_case.
        writer.name("autologoutTime").value(settings.autoLogout)
        // A null or empty pin writes no passcode key at all.
        if (!settings.securityPin.isNullOrEmpty())
            writer.name("passcode").value(settings.securityPin)
        writer.name("touchIDEnabled").value(settings.isSecurityTouchId)
        writer.endObject()
    }
}
