/*
 * Declares a Room data-access interface for the configs table, and a companion that forwards to
 * extension functions and ExceptionUtil and adds keyboard-hiding and asset-reading helpers. Room
 * generates the bodies of the query methods. The companion's replaceAll runs deleteAll and then
 * insertAll on a given dao, so the table holds only the new list afterwards. The companion keeps
 * no state of its own.
 */
package ru.telvolin.search.data.room.dao

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.text.Spannable
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.room.entity.config.ConfigEntity
import ru.telvolin.search.presentation.extensions.decodeDataUri
import ru.telvolin.search.presentation.extensions.encodeDataUri
import ru.telvolin.search.presentation.extensions.getBeautyPhone
import ru.telvolin.search.presentation.extensions.getMsisdn
import ru.telvolin.search.presentation.extensions.getNormalException
import ru.telvolin.search.presentation.extensions.getRoundBitmap
import ru.telvolin.search.presentation.extensions.isInternet
import ru.telvolin.search.presentation.extensions.setSoftInputModeNothing
import ru.telvolin.search.presentation.extensions.setSoftInputModeResize
import ru.telvolin.search.presentation.extensions.twoLinePriceText
import ru.telvolin.search.presentation.utils.ExceptionUtil
import ru.telvolin.search.presentation.utils.ExceptionUtil.SearchException

@Dao
interface ConfigDao {
    /**
     * Uses Room's default conflict strategy, which aborts, so a row whose primary key already
     * exists makes the call fail.
     */
    @Insert
    suspend fun insertAll(configs: List<ConfigEntity?>?)

    /**
     * Returns null when no row has this name; a null name compares as SQL NULL and so also matches
     * nothing.
     */
    @Query("SELECT updateDate from configs WHERE name = :name")
    suspend fun getUpdateDate(name: String?): String?

    @Query("SELECT * FROM configs WHERE name = :name")
    suspend fun getConfigByName(name: String?): ConfigEntity?

    @Query("DELETE FROM configs")
    suspend fun deleteAll()

    suspend fun replaceAll(configs: List<ConfigEntity?>?)


    /**
     * These members can be called on the interface itself, for example
     * ConfigDao.isInternet(context), without a dao instance.
     */
    companion object DefaultImpls {
        fun getMsisdn(phone: String?): String? = phone.getMsisdn()

        fun getBeautyPhone(origin: String?): String? = origin.getBeautyPhone()

        fun convertToException(throwable: Throwable): Exception = ExceptionUtil.convertToException(throwable)

        fun build(exceptionClass: Class<out SearchException>, vararg args: Any): Exception = ExceptionUtil.build(exceptionClass, *args)

        fun encodeDataUri(bitmap: Bitmap?): String? = bitmap.encodeDataUri()

        // Overload that hands target width, height and quality to the extension, unlike the
        // one-argument form.
        fun encodeDataUri(bitmap: Bitmap?, width: Int, height: Int, quality: Int): String? = bitmap.encodeDataUri(width, height, quality)

        fun decodeDataUri(uri: String?): Bitmap? = uri.decodeDataUri()

        fun getRoundBitmap(bitmap: Bitmap): Bitmap? = bitmap.getRoundBitmap()

        fun twoLinePriceText(billingService: BillingService, context: Context): Spannable? = billingService.twoLinePriceText(context)

        fun getMessage(context: Context, throwable: Throwable): String = ExceptionUtil.getMessage(context, throwable)

        fun getNormalException(throwable: Throwable): Throwable = throwable.getNormalException()

        fun isInternet(context: Context?): Boolean = context.isInternet()

        fun setSoftInputModeNothing(activity: Activity?) = activity.setSoftInputModeNothing()

        fun setSoftInputModeResize(activity: Activity?) = activity.setSoftInputModeResize()

        // A null view does nothing. HIDE_NOT_ALWAYS leaves a keyboard that was shown with
        // SHOW_FORCED on screen, and the focus is cleared even then.
        fun hide(view: View?) {
            view?.let {
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                view.clearFocus()
            }
        }

        // Acts on whichever view currently has focus, and does nothing if none does. It passes
        // flag 0 and leaves focus in place, unlike the View overload.
        fun hide(activity: Activity?) {
            activity?.let {
                val v = activity.currentFocus
                v?.let {
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm?.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }

        // A missing asset or any read error returns null instead of throwing; use closes the
        // reader in both cases.
        fun loadAssetTextAsString(resources: Resources, name: String): String? {
            return try {
                resources.assets.open(name)?.bufferedReader()?.use {
                    it.readText()
                }
            } catch (e: Throwable) { null }
        }

        // Deleting first means old rows cannot clash with new keys. If insertAll throws, the
        // delete has already happened and the table stays empty.
        suspend fun replaceAll(dao: ConfigDao, items: List<ConfigEntity?>?) {
            dao.deleteAll()
            dao.insertAll(items)
        }
    }
}
