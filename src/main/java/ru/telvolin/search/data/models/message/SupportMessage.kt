/*
 * Holds a support request form, turns it into the JSON body of a send request and hands that body
 * to SendMessageRepo. The name, email, text and screenshots are read only when getAsJsonObject
 * runs, so send picks up whatever was set before the call. onClear, inherited from
 * BasicCollection, empties the form fields but keeps the context, local data and client.
 */
package ru.telvolin.search.data.models.message

import android.content.Context
import android.os.Build
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.Completable
import ru.telvolin.search.R
import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.BasicCollection
import ru.telvolin.search.data.repositories.sendmessage.SendMessageRepo
import ru.telvolin.search.data.repositories.userdata.local.LocalData

data class SupportMessage(
    var localData: LocalData,
    var client: MtsRegisteredClient,
    var context: Context? = null,
    var name: String? = "",
    var msisdn: String? = "",
    var email: String? = "",
    var message: String? = "",
    var screens: ArrayList<Screenshot> = ArrayList()

) : BasicCollection(localData, client) {

    /**
     * Built once from the client given at construction, so assigning client later does not change
     * which client sends.
     */
    private val sendMessageRepo = SendMessageRepo(client)

    /**
     * Fills the format resource with a fixed build string, msisdn, the OS release, the SDK level,
     * the manufacturer and the model.
     */
    private fun getUserInfo(context: Context): String {
        return context.resources.getString(
            R.string.support_send_message_user_agent,
            "2.1.3144.f932cd354-release",
            3144.toString(),
            msisdn,
            Build.VERSION.RELEASE,
            Build.VERSION.SDK_INT.toString(),
            Build.MANUFACTURER,
            Build.MODEL
        )
    }


    fun getAsJsonObject(): JsonObject {

        val json = JsonObject()
        json.addProperty("name", name)
        json.addProperty("email", email)
        // Without a context the message key is left out entirely. With one, the device and build
        // details are appended directly to the user's text.
        context?.let {
            json.addProperty(
                "message",
                message + getUserInfo(it)
            )
        }
        json.addProperty("userAgent", "")

        val jsonFiles = JsonArray()
        // Each screenshot becomes an object with data, name and contentType in the files array,
        // which is sent even when it is empty.
        for (i in 0 until screens.size) {
            val screenShot = JsonObject()
            screenShot.addProperty("data", screens[i].data)
            screenShot.addProperty("name", screens[i].name)
            screenShot.addProperty("contentType", screens[i].contentType)
            jsonFiles.add(screenShot)
        }
        json.add("files", jsonFiles)

        return json
    }

    fun send(): Completable {
        return sendMessageRepo.sendMessage(getAsJsonObject())
    }

    override fun onClear() {
        name = ""
        msisdn = ""
        email = ""
        message = ""
        screens.clear()
    }

}
