package ru.telvolin.search.data.models.contactinfo

import android.graphics.Bitmap
import android.graphics.Color
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.telvolin.search.R
import ru.telvolin.search.data.models.devices.DeviceType
import ru.telvolin.search.data.models.state.StateNew
import ru.telvolin.search.presentation.extensions.decodeDataUri
import ru.telvolin.search.presentation.extensions.encodeDataUri
import ru.telvolin.search.presentation.extensions.getRoundBitmap
import ru.telvolin.search.presentation.utils.ColorUtil
import ru.telvolin.search.presentation.widget.AvatarView

/**
 * Контакт или устройство пользователя
 */
data class ContactInfo(
    @Expose @SerializedName("msisdn") var msisdn: String? = null,
    @Expose @SerializedName("status") var status: String? = null,
    @Expose @SerializedName("group") var group: String? = null,
    @Expose @SerializedName("approvementExpired") var approvementExpired: String = "",
    @Expose @SerializedName("locationAutoupdate") var locationAutoupdate: Boolean = false,
    @Expose @SerializedName("showOnMap") var showOnMap: Boolean = true,
    @Expose @SerializedName("notifyLowBattery") var notifyLowBattery: Boolean = false,
    @Expose @SerializedName("avatarColor") var avatarColor: String? = null,
    @Expose @SerializedName("avatar") var avatar: String = "",
    @Expose @SerializedName("owner") var owner: String = "",
    @Expose @SerializedName("subtype") var subtype: String = "",
    @Expose @SerializedName("name") var name: String = "",
    @Expose @SerializedName("id") var id: String = "",
    @Expose @SerializedName("invisibleForContact") var invisibleForContact: Boolean = false,
    @Expose @SerializedName("contactType") var contactType: DeviceType? = DeviceType.PERSON,
    @Expose @SerializedName("deviceId") var deviceId: String = "",
    @Expose @SerializedName("strollMode") var strollMode: String = "",
    @Expose @SerializedName("applicationInstalled") var applicationInstalled: Boolean = false,
    @Expose @SerializedName("allowSendingSmsInstallApplicationAfter") var allowSendingSmsInstallApplicationAfter: String = "",
    @Expose @SerializedName("attributes") var attributes: Attributes = Attributes(),
    @Expose @SerializedName("contactLocation") var contactLocation: ContactLocation? = null,
    @Expose @SerializedName("state") var state: StateNew? = null
) : AvatarView.AvatarContainer {

    /** Идет запрос местоположения контакта */
    @Transient
    var requesting: Boolean = false

    @Transient
    private var mAvatar: Bitmap? = null

    fun copy(): ContactInfo = copy(msisdn = msisdn)

    val isDevice: Boolean
        get() = contactType != null && contactType != DeviceType.PERSON

    val isChild: Boolean
        get() = subtype == SubtypeEnum.CHILD.name

    val groupId: String?
        get() = group

    val roundAvatar: Bitmap?
        get() = getRoundedAvatar()

    fun getDeviceIcon(): Int = when (contactType) {
        DeviceType.COLLAR -> R.drawable.ic_collar_empty
        DeviceType.TRACKER, DeviceType.GPS_TRACKER -> R.drawable.ic_tracker_empty
        else -> 0
    }

    /** Тело запроса создания и изменения контакта */
    val asCreateJsonObject: JsonObject
        get() = JsonObject().apply {
            if (id.isNotEmpty()) addProperty("id", id)
            addProperty("msisdn", msisdn)
            addProperty("name", name)
            addProperty("avatar", avatar)
            addProperty("avatarColor", avatarColor)
            addProperty("subtype", subtype)
            addProperty("showOnMap", showOnMap)
            addProperty("notifyLowBattery", notifyLowBattery)
            addProperty("locationAutoupdate", locationAutoupdate)
            add("attributes", JsonObject().apply {
                addProperty("isFavorite", attributes.isFavorite)
                addProperty("isHidden", attributes.isHidden)
                addProperty("IMEI", attributes.imei)
            })
        }

    private val firstName: String
        get() = name.split(" ").firstOrNull { it.isNotBlank() }?.trim() ?: ""

    private val secondName: String
        get() {
            val split = name.trim().split(" ").filter { it.isNotBlank() }
            return if (split.size > 1) split[1].trim() else ""
        }

    override fun getAvatarColorAsColor(): Int {
        if (avatarColor != null && avatarColor!!.length == 7) {
            return Color.parseColor(avatarColor)
        }
        return ColorUtil.getColor(R.color.greyRaven)
    }

    override fun getNameAcronym(): String {
        val sbAvatarAcronym = StringBuilder()
        if (firstName.isNotEmpty()) {
            sbAvatarAcronym.append(firstName.substring(0, 1))
            if (secondName.isNotEmpty()) {
                sbAvatarAcronym.append(secondName.substring(0, 1))
            }
        }
        return sbAvatarAcronym.toString().toUpperCase()
    }

    override fun getRoundedAvatar(): Bitmap? {
        if (mAvatar != null && mAvatar!!.isRecycled)
            mAvatar = null

        if (mAvatar == null && avatar.isNotEmpty()) {
            mAvatar = avatar.decodeDataUri()
            if (mAvatar != null)
                mAvatar = mAvatar!!.getRoundBitmap()
        }
        return mAvatar
    }

    override fun setRoundedAvatar(bitmap: Bitmap?) {
        avatar = if (bitmap == null) "" else bitmap.encodeDataUri() ?: ""
        mAvatar = null
    }
}
