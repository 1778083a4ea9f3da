package ru.telvolin.search.data.room.dao

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.Base64
import android.util.Size
import android.util.SizeF
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

import com.google.gson.Gson
import com.google.gson.JsonObject

import io.reactivex.exceptions.CompositeException

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.Serializable
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import retrofit2.HttpException

import ru.telvolin.search.R
import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.network.dto.MetroStationDto
import ru.telvolin.search.data.room.entity.MetroStationCellEntity
import ru.telvolin.search.data.room.entity.MetroStationEntity
import ru.telvolin.search.data.room.entity.MetroStationWorkloadRatiosEntity
import ru.telvolin.search.data.room.entity.config.ConfigEntity
import ru.telvolin.search.data.room.pojo.MetroStationWithCells
import ru.telvolin.search.domain.features.metro.MetroWorkloadRatioEnum
import ru.telvolin.search.presentation.extensions.BoundViewProperty
import ru.telvolin.search.presentation.extensions.FragmentArgumentDelegate
import ru.telvolin.search.presentation.extensions.OptionalFragmentArgumentDelegate
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.core.BasicView
import ru.telvolin.search.presentation.screens.devices.create.DeviceCreateState
import ru.telvolin.search.presentation.utils.ColorUtil
import ru.telvolin.search.presentation.utils.ExceptionUtil.SearchException
import ru.telvolin.search.presentation.utils.WordUtil
import ru.telvolin.search.presentation.widget.CustomTypefaceSpan
import ru.telvolin.search.presentation.widget.SubscriptSpan
import ru.telvolin.search.state.TextInputState
import ru.telvolin.search.util.WeakRefProperty
import ru.telvolin.search.util.time.TimeSource

import timber.log.Timber

@Dao
interface ConfigDao {
    @Insert
    suspend fun insertAll(configs: List<ConfigEntity?>?)

    @Query("SELECT updateDate from configs WHERE name = :name")
    suspend fun getUpdateDate(name: String?): String?

    @Query("SELECT * FROM configs WHERE name = :name")
    suspend fun getConfigByName(name: String?): ConfigEntity?

    @Query("DELETE FROM configs")
    suspend fun deleteAll()

    @Transaction
    suspend fun replaceAll(configs: List<ConfigEntity?>?) {
        deleteAll()
        insertAll(configs)
    }


    object DefaultImpls {
        private const val DATA_HEADER = "data:image/jpeg;base64,"

        fun getInitialPhone(origin: String?): String? {
            return if (origin == null) {
                null
            } else {
                var phone = origin.replace(Regex("\\D+"), "")
                if (phone.length == 10 && phone[0] == '9') {
                    return phone
                }
                return if (phone.length == 11 && (phone[0] == '8' || phone[0] == '7')) {
                    phone.substring(1, 11)
                } else {
                    null
                }
            }
        }


        fun getMsisdn(phone: String?): String? {
            var phone: String? = phone?:return null
            if (phone?.length == 0) {
                return null
            }
            var number = phone!!.replace(Regex("\\D+"), "")
            if (number.length == 11 && phone?.get(0) == '8' && phone?.get(1) == '9') {
                number = "7" + number.substring(1)
            } else if (number.length == 10 && phone?.get(0) == '9') {
                number = "7" + number
            }
            return number
        }

        fun getBeautyPhone(origin: String?): String? {
            var origin = origin?:return ""
            if (origin.length == 11) {
                origin = "+" + origin.substring(0, 1) + " (" + origin.substring(1,4) + ") " + origin.substring(4,7) + "-" + origin.substring(7,9) + "-" + origin.substring(9,11)
            }
            return origin
        }

        fun getBeautyPhoneWithoutHooks(origin: String?): String? {
            var origin = origin?:return ""
            if (origin.length == 11) {
                origin = "+" + origin.substring(0, 1) + " " + origin.substring(1,4) + " " + origin.substring(4,7) + "-" + origin.substring(7,9) + "-" + origin.substring(9,11)
            }
            return origin
        }

        fun scaleBitmap(bitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
            val scaledBitmap: Bitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
            val scaleX: Float = newWidth.toFloat() / bitmap.width
            val scaleY: Float = newHeight.toFloat() / bitmap.height
            val scaleMatrix: Matrix = Matrix()
            scaleMatrix.setScale(scaleX, scaleY)
            val canvas: Canvas = Canvas(scaledBitmap)
            canvas.drawBitmap(bitmap, scaleMatrix, null)
            return scaledBitmap
        }

        fun removeAllNoneNumericCharacters(input: String): String {
            return input.replace(Regex("\\D+"), "")
        }

        fun Throwable.convertToException(): Exception {
            return when (this) {
                is HttpException -> this
                is IOException -> this
                is Exception -> this
                else -> Exception(this)
            }
        }

        // Creates the exception through the constructor matching the argument classes
        fun build(exceptionClass: Class<out SearchException>, vararg args: Any): Exception {
            return try {
                val types = Array<Class<*>>(args.size) { args[it].javaClass }
                exceptionClass.getConstructor(*types).newInstance(*args)
            } catch (e: Exception) {
                Exception(exceptionClass.canonicalName)
            }
        }


        fun isSaveButtonEnabled(state: DeviceCreateState): Boolean {
             return !state.isLoading &&
                    (state.name as? TextInputState.StateValue)?.value?.isNotBlank() == true &&
                    (state.msisdn as? TextInputState.StateValue)?.value?.length == 10 &&
                    (state.imei as? TextInputState.StateValue)?.value?.length == 15
        }

        fun encodeDataUri(bitmap: Bitmap?): String? {
            return encodeDataUri(bitmap, 256, 256, 80)
        }

        fun showErrorMessageDialog(view: BasicView, e: Throwable, errorTextCode: Int? = null) {
            view.showErrorMessageDialog(e, errorTextCode)
        }

        fun Throwable.isHttpException(code: Int, errorCode: String): Boolean {
            return if (this is HttpException) {
                try {
                    val responseStr = this?.response()?.errorBody()?.source()?.buffer()
                        ?.clone()?.readUtf8()
                    val element = Gson().fromJson(responseStr, JsonObject::class.java)
                    val resp = element as JsonObject
                    return if (this?.response()?.code() == code && resp?.get("errorCode")
                            ?.asString?.equals(errorCode) == true
                    ) {
                        true
                    } else {
                        false
                    }
                } catch (e: Exception) {
                    false
                }
            } else {
                false
            }
        }

        fun priceText(billingService: BillingService, context: Context): Spannable? {
            val periodsArray: Array<out String> = context.resources.getStringArray(R.array.time_period)
            val period = when (billingService.tarrifficationPeriod?.ordinal) {
                0 -> {
                    periodsArray[0]
                }
                1 -> {
                    periodsArray[1]
                }
                2 -> {
                    periodsArray[2]
                }
                else -> {
                    return null
                }
            }
            val priceText = billingService.totalPrice.toInt().toString()
            var spannable = SpannableString(context.resources.getString(R.string.user_device_rub_in_period, priceText, period))

            val typeface = Typeface.createFromAsset(context.assets, "fonts/Material-Iconokenty.ttf")

            spannable.setSpan(CustomTypefaceSpan("", typeface), priceText.length, priceText.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(RelativeSizeSpan(0.9f), priceText.length, priceText.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(SubscriptSpan(-5), priceText.length, priceText.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            return spannable
        }

        fun priceTitle(billingService: BillingService, context: Context): SpannedString {
            val spannable: Spannable? = priceText(billingService, context)
            spannable?.setSpan(ForegroundColorSpan(ColorUtil.mainColor), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return if(spannable != null) {
                WordUtil.getSpannableString(
                    R.string.service_activate_dialog_title,
                    billingService.name,
                    spannable
                )
            } else {
                WordUtil.getSpannableString(
                    R.string.service_activate_dialog_title_without_price,
                    billingService.name,
                )
            }

        }

        fun Throwable.log(exception: Exception) {
            if (this !is CancellationException) {
                Timber.e(exception)
            }
        }

        fun getMessage(context: Context, throwable: Throwable): String {
            val e = throwable.getNormalException()
            return if (e is SearchException) {
                e.getMessage(context)
            } else
                if (e is HttpException) {
                    try {
                        val body = e.response()?.errorBody()?.string(); //error body is in JSON
                        val errorCode = Gson().fromJson(body, JsonObject::class.java)["errorCode"].asString
                        if (e.code() == 409 && errorCode.equals("ObjectAlreadyExistsException")) {
                            context.getString(R.string.error_reason_http_409_allready_exist)
                        } else if (e.code() == 406 && errorCode.equals("MobileNetworkOperatorNotSupported")) {
                            context.getString(R.string.error_text_user_creating_unavailable)
                        } else if (e.code() == 406 && errorCode.equals("MobileNetworkOperatorNotFoundException")) {
                            context.getString(R.string.error_text_user_unnable_operator)
                        } else if (e.code() == 404 && errorCode.equals("1")) {
                            context.getString(R.string.error_text_user_unnable_operator)
                        } else if ( e.code() == 403 && errorCode.equals("AuthorizationException")){
                            context.getString(R.string.error_text_dependant_person_add_yourself)
                        } else {
                            context.getString(R.string.dialog_info_smth_wrong)
                        }
                    } catch (e: Exception) {
                        context.getString(R.string.dialog_info_smth_wrong)
                    }
                } else if (e is IOException) {
                    if (isInternet(context)) {
                        context.getString(R.string.dialog_info_btn_server_disconnected)
                    } else {
                        context.getString(R.string.dialog_info_btn_internet_disconnected)
                    }
                } else {
                    context.getString(R.string.dialog_info_smth_wrong)
                }
        }

        fun Throwable.getNormalException(): Throwable {
            return if (this is CompositeException) {
                this.exceptions[0]
            } else {
                this
            }
        }

        fun isInternet(context: Context): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
                    context,
                    "android.permission.ACCESS_NETWORK_STATE"))
                return false

            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
            val info = cm.activeNetworkInfo
            return info != null && info.isConnectedOrConnecting
        }

        fun hide(view: View?) {
            view?.let {
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                view.clearFocus()
            }
        }

        fun hide(activity: Activity?) {
            activity?.let {
                val v = activity.currentFocus
                v?.let {
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm?.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }

        fun setSoftInputModeNothing(activity: Activity?) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }

        fun setSoftInputModeResize(activity: Activity?) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        fun loadAssetTextAsString(resources: Resources, name: String): String? {
            return try {
                resources.assets.open(name)?.bufferedReader()?.use {
                    it.readText()
                }
            } catch (e: Throwable) { null }
        }

        fun decodeDataUri(uri: String?): Bitmap? {
            return if (uri == null) {
                null
            } else {
                try {
                    val byteArray = Base64.decode(uri.replace(DefaultImpls.DATA_HEADER, ""), 0)

                    BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                } catch (e: Exception) {
                    null
                }
            }
        }

        fun getOrCreateArguments(fragment: Fragment): Bundle {
            return fragment.getArguments() ?: Bundle().also { fragment.setArguments(it) }
        }

        fun set(bundle: Bundle, key: String, value: Any?) {
            when (value) {
                null -> bundle.putString(key, null as String?)
                is Boolean -> bundle.putBoolean(key, value)
                is Byte -> bundle.putByte(key, value.toByte() as Byte)
                is Char -> bundle.putChar(key, value)
                is Double -> bundle.putDouble(key, value.toDouble() as Double)
                is Float -> bundle.putFloat(key, value.toFloat() as Float)
                is Int -> bundle.putInt(key, value.toInt() as Int)
                is Long -> bundle.putLong(key, value.toLong() as Long)
                is Short -> bundle.putShort(key, value.toShort() as Short)
                is Bundle -> bundle.putBundle(key, value)
                is CharSequence -> bundle.putCharSequence(key, value)
                is Parcelable -> bundle.putParcelable(key, value)
                is BooleanArray -> bundle.putBooleanArray(key, value)
                is ByteArray -> bundle.putByteArray(key, value)
                is CharArray -> bundle.putCharArray(key, value)
                is DoubleArray -> bundle.putDoubleArray(key, value)
                is FloatArray -> bundle.putFloatArray(key, value)
                is IntArray -> bundle.putIntArray(key, value)
                is LongArray -> bundle.putLongArray(key, value)
                is ShortArray -> bundle.putShortArray(key, value)
                is Array<*> -> {
                    val componentType = value?.javaClass?.componentType ?: throw NullPointerException()
                    when {
                        Parcelable::class.java.isAssignableFrom(componentType) ->
                            bundle.putParcelableArray(key, value as Array<out Parcelable>)
                        String::class.java.isAssignableFrom(componentType) ->
                            bundle.putStringArray(key, value as Array<String>)
                        CharSequence::class.java.isAssignableFrom(componentType) ->
                            bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                        Serializable::class.java.isAssignableFrom(componentType) ->
                            bundle.putSerializable(key, value as Serializable)
                        else -> {
                            val valueType =
                                componentType.canonicalName
                            throw IllegalArgumentException("Illegal value array type $valueType for key \"$key\"")
                        }
                    }
                }
                is Serializable -> bundle.putSerializable(key, value)
                else -> when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && value is Binder ->
                        bundle.putBinder(key, value)
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && value is Size ->
                        bundle.putSize(key, value)
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && value is SizeF ->
                        bundle.putSizeF(key, value)
                    else -> {
                        val valueType =
                            value.javaClass.canonicalName
                        throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                    }
                }
            }
        }

        fun <T> fragmentArgument(fragment: Fragment): FragmentArgumentDelegate<T> {
            return FragmentArgumentDelegate()
        }

        fun <T> fragmentArgument(fragment: Fragment, defaultValue: T): OptionalFragmentArgumentDelegate<T> {
            return OptionalFragmentArgumentDelegate(defaultValue)
        }

        fun <T: View> bindView(fragment: Fragment, @IdRes viewId: Int): BoundViewProperty<T> {
            return BoundViewProperty(viewId)
        }

        fun <T> toJson(gson: Gson, value: T): String {
            return try {
                gson.toJson(value)
            } catch (e: Throwable) {
                ""
            }
        }

        fun encodeDataUri(bitmap: Bitmap?, width: Int, height: Int, quality: Int): String? {
            if (bitmap == null) {
                return null
            } else {
                try {
                    var scaledBitmap: Bitmap = bitmap
                    if (scaledBitmap.getWidth() != width || scaledBitmap.getHeight() != height) {
                        scaledBitmap = DefaultImpls.scaleBitmap(scaledBitmap, width, height)
                    }

                    val baos = ByteArrayOutputStream()
                    scaledBitmap.compress(Bitmap.CompressFormat.PNG, quality, baos)

                    val byteArray = baos.toByteArray()
                    val encodedImage = Base64.encodeToString(byteArray, 2)
                    return if (encodedImage != null && encodedImage.length != 0) DefaultImpls.DATA_HEADER + encodedImage else null
                } catch (e: Exception) {
                    return null
                }
            }
        }

        fun withEventContext(interactions: Analytics.Interactions, eventContext: String?): Analytics.Interactions {
            interactions.eventContext = eventContext
            return interactions
        }

        fun invoke(timeSource: TimeSource, unit: TimeUnit = TimeUnit.MILLISECONDS): Long {
            return timeSource.invoke(unit)
        }

        fun getResizedBitmap(bitmap: Bitmap, maxSize: Int): Bitmap? {
            val width = bitmap.width
            val height = bitmap.height
            val bitmapRatio = width.toFloat() / height.toFloat()

            var finalWidth = maxSize
            var finalHeight = maxSize

            if (bitmapRatio > 1) {
                finalHeight = (maxSize / bitmapRatio).toInt()
            } else {
                finalWidth = (maxSize * bitmapRatio).toInt()
            }

            return Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true)
        }

        fun getRoundBitmap(bitmap: Bitmap): Bitmap? {
            val width = bitmap.width
            val height = bitmap.height

            val circleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(circleBitmap)

            val path = Path()
            path.addCircle(
                (width - 1).toFloat() / 2,
                (height - 1).toFloat() / 2,
                Math.min(width, height) / 2f,
                Path.Direction.CCW
            )

            canvas.clipPath(path)

            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            canvas.drawBitmap(
                bitmap,
                Rect(0, 0, bitmap.width, bitmap.height),
                Rect(0, 0, width, height),
                paint
            )

            return circleBitmap
        }

        suspend fun replaceAll(dao: ConfigDao, items: List<ConfigEntity?>?) {
            dao.deleteAll()
            dao.insertAll(items)
        }

        fun twoLinePriceText(billingService: BillingService, context: Context): Spannable? {
            val periodsArray: Array<out String> = context.resources.getStringArray(R.array.time_period)
            val period = when (billingService.tarrifficationPeriod?.ordinal) {
                0 -> {
                    periodsArray[0]
                }
                1 -> {
                    periodsArray[1]
                }
                2 -> {
                    periodsArray[2]
                }
                else -> {
                    return null
                }
            }

            val priceText = billingService.totalPrice.toInt().toString()
            var spannable = SpannableString(context.getString(R.string.profile_subscription_price, priceText, period))

            val typeface = Typeface.createFromAsset(context.assets, "fonts/Material-Iconokenty.ttf")

            spannable.setSpan(CustomTypefaceSpan("", typeface),priceText.length, priceText.length + 1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(SubscriptSpan(-5), priceText.length,priceText.length + 1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            spannable.setSpan(RelativeSizeSpan(1.7f),0,priceText.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(RelativeSizeSpan(1.5f),priceText.length,priceText.length+1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(RelativeSizeSpan(1.2f),priceText.length + 2, spannable.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            spannable.setSpan(ForegroundColorSpan(ColorUtil.getColor(R.color.deepBlue)), 0, priceText.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(ColorUtil.getColor(R.color.greyRaven)), priceText.length + 2, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            return spannable
        }

        fun BillingService.notNullPriceText(context: Context): CharSequence {
            return priceText(this, context)?: ""
        }

        // Maps a station DTO to the station, workload ratio and cell entities
        fun MetroStationDto.toEntity(): MetroStationWithCells {
            val station = MetroStationEntity(
                stationId,
                stationName,
                latitude,
                longitude,
                isIndoor,
                MetroWorkloadRatioEnum.UNDEFINED.name,
                0,
                lineId,
                lineName,
                lineColor ?: "FFFFFF",
                null,
                null
            )
            val ratios = stationWorkloadRatios
                ?.takeIf { it.isNotEmpty() }
                ?.map { it.ratio to it.bottomBorder }
                ?.toMap()
            val workloadRatios = if (ratios != null) {
                MetroStationWorkloadRatiosEntity(
                    id = stationId,
                    greenBottomBorder = ratios[MetroWorkloadRatioEnum.GREEN.name] ?: 0,
                    yellowBottomBorder = ratios[MetroWorkloadRatioEnum.YELLOW.name] ?: 0,
                    redBottomBorder = ratios[MetroWorkloadRatioEnum.RED.name] ?: 0,
                    stationId = stationId
                )
            } else {
                MetroStationWorkloadRatiosEntity(stationId = stationId)
            }
            val cells = stationCells?.map { MetroStationCellEntity(it.cellId, it.lac, it.stationId) } ?: emptyList()
            return MetroStationWithCells(station, workloadRatios, cells)
        }

        fun <T : Any> weakRef(defaultValue: T? = null) = WeakRefProperty<T>(null)


    }
}
