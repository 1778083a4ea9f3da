/*
 * Holds a dependant person read from JSON by Gson, where only @Expose fields are mapped, and
 * serves it to AvatarView as an avatar container. The avatar is kept as an encoded data string,
 * and a rounded bitmap is decoded from it on demand and cached. clearMemory and setRoundedAvatar
 * recycle that cached bitmap. asJsonObject writes the fields back under the same keys, skipping
 * nulls.
 */
package ru.telvolin.search.data.models.dependantperson

import android.graphics.Bitmap
import android.graphics.Color
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.telvolin.search.R
import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.presentation.utils.ColorUtil
import ru.telvolin.search.presentation.widget.AvatarView

class DependantPerson : AvatarView.AvatarContainer {

    /**
     * The setter is private, so outside code cannot change the id; Gson fills it by reflection.
     */
    @Expose
    @SerializedName("id")
    var dependantPersonId: String? = null
        private set
    @Expose
    @SerializedName("name")
    var name: String? = null
    @Expose
    @SerializedName("accepted")
    private var mAccepted: Boolean? = null
    @Expose
    @SerializedName("msisdn")
    var msisdn: String? = null
    @Expose
    @SerializedName("avatar")
    private var mAvatarData: String? = null
    @Expose
    @SerializedName("avatarColor")
    private var mAvatarColor: String? = null
    @Expose
    @SerializedName("owner")
    private var mOwner: String? = null

    /**
     * Not serialized. Caches the rounded bitmap decoded from mAvatarData; null means it has not
     * been decoded yet or was released.
     */
    private var mAvatar: Bitmap? = null

    /**
     * Первое слово имени
     *
     * @return первое слово имени
     */
    private val firstName: String
        get() {
            // Splits on single spaces, e.g. "Anna Maria" gives "Anna"; a null name gives "".
            return if (name == null)
                ""
            else name!!.split(" ".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
                .firstOrNull()
                ?.trim { it <= ' ' } ?: ""
        }

    private val secondName: String
        get() {
            if (name == null)
                return ""
            val split = name!!.split(" ".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            return if (split.size > 1)
                // Everything after the first token, trimmed, e.g. "Anna Maria Ivanova" gives
                // "Maria Ivanova"; "Anna " gives "" because trailing empty tokens are dropped.
                name!!.substring(split.first().length).trim { it <= ' ' }
            else ""
        }

    /**
     * Frees the cached bitmap only; the next getRoundedAvatar call decodes it again from
     * mAvatarData.
     */
    fun clearMemory() {
        if (mAvatar != null) {
            if (!mAvatar!!.isRecycled) {
                mAvatar!!.recycle()
            }
        }
        mAvatar = null
    }

    val asJsonObject: JsonObject
        get() {
            // Keys match the @SerializedName values, and null fields are left out rather than
            // written as JSON null.
            val `object` = JsonObject()
            if (dependantPersonId != null)
                `object`.addProperty("id", dependantPersonId)
            if (name != null)
                `object`.addProperty("name", name)
            if (mAccepted != null)
                `object`.addProperty("accepted", mAccepted)
            if (mAvatarColor != null)
                `object`.addProperty("avatarColor", mAvatarColor)
            if (msisdn != null)
                `object`.addProperty("msisdn", msisdn)
            if (mAvatarData != null)
                `object`.addProperty("avatar", mAvatarData)
            if (mOwner != null)
                `object`.addProperty("owner", mOwner)

            return `object`
        }

    override fun getAvatarColorAsColor(): Int {
        // Only seven-character values such as "#1A2B3C" are parsed; any other length or null falls
        // back to greyRaven.
        if (mAvatarColor != null && mAvatarColor!!.length == 7) {
            return Color.parseColor(mAvatarColor)
        }
        return ColorUtil.getColor(R.color.greyRaven)
    }

    override fun getNameAcronym(): String {
        val sbAvatarAcronym = StringBuilder()
        // The second initial is added only when a first name exists, e.g. "anna maria" gives "AM";
        // an empty name gives "".
        if (firstName.isNotEmpty()) {
            sbAvatarAcronym.append(firstName.substring(0, 1))
            if (secondName.isNotEmpty()) {
                sbAvatarAcronym.append(secondName.substring(0, 1))
            }
        }
        return sbAvatarAcronym.toString().toUpperCase()
    }

    override fun getRoundedAvatar(): Bitmap? {

        // A bitmap recycled elsewhere cannot be drawn, so it is dropped and rebuilt from the
        // stored data.
        if (mAvatar != null && mAvatar!!.isRecycled)
            mAvatar = null

        if (mAvatar == null && mAvatarData != null) {
            // If decoding returns null, no rounding is done and null is returned.
            mAvatar = ConfigDao.decodeDataUri(mAvatarData!!)
            if (mAvatar != null)
                mAvatar = ConfigDao.getRoundBitmap(mAvatar!!)
        }
        return mAvatar
    }

    override fun setRoundedAvatar(bitmap: Bitmap?) {
        if (bitmap == null) {
            this.mAvatarData = null
        } else {
            // Only the encoded data is stored; the cache below is cleared so the next read rounds
            // the new image.
            mAvatarData = ConfigDao.encodeDataUri(bitmap)
        }

        if (mAvatar != null) {
            if (!mAvatar!!.isRecycled) {
                mAvatar!!.recycle()
            }
        }
        mAvatar = null
    }
}
