package ru.telvolin.search.presentation.utils

import android.Manifest
import android.net.ConnectivityManager
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response
import ru.telvolin.search.R
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class ErrorMessagesTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun http(code: Int, errorCode: String) = HttpException(
        Response.error<Any>(code, ResponseBody.create(MediaType.get("application/json"), """{"errorCode":"$errorCode"}"""))
    )

    @Test
    fun serverErrorCodesGetTheirOwnTexts() {
        assertEquals(context.getString(R.string.error_reason_http_409_allready_exist),
            ExceptionUtil.getMessage(context, http(409, "ObjectAlreadyExistsException")))
        assertEquals(context.getString(R.string.error_text_dependant_person_add_yourself),
            ExceptionUtil.getMessage(context, http(403, "AuthorizationException")))
        assertEquals(context.getString(R.string.dialog_info_smth_wrong),
            ExceptionUtil.getMessage(context, http(403, "ContactLimitExceededException")))
    }

    @Test
    fun lostConnectionBlamesTheServerWhileTheNetworkIsUp() {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        assertEquals(context.getString(R.string.dialog_info_btn_server_disconnected),
            ExceptionUtil.getMessage(context, IOException("reset")))

        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals(context.getString(R.string.dialog_info_btn_internet_disconnected),
            ExceptionUtil.getMessage(context, IOException("reset")))
    }
}
