/*
 * Shows short Snackbar messages on the activity's content view, coloured by message type, and
 * turns loosely typed arguments into message text. The vararg success and error methods unwrap a
 * single nested array, resolve Int arguments as string resource ids through getString, and pass
 * Throwable or second-text pairs on to the typed error overloads. Every path ends in showDialog,
 * which shows nothing when the activity is null. Only the error-with-throwable path passes a
 * throwable through, and only that path can attach the send action.
 */
package ru.telvolin.search.presentation

import android.app.Activity
import android.content.Intent
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import io.reactivex.exceptions.CompositeException
import okio.Buffer
import retrofit2.HttpException
import retrofit2.Response
import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.presentation.utils.ExceptionUtil

class DialogsContainer(val mActivity: Activity?) {

    /**
     * Builds a long-duration Snackbar anchored to android.R.id.content, sets its background from
     * the message type and shows it at once; a null activity returns before anything is built.
     */
    fun showDialog(message: String, mte: MessageTypeEnum, throwable: Throwable?) {
        if (mActivity == null) return
        val msg = SpannableString(message)
        val view = mActivity.window.decorView.findViewById<View>(android.R.id.content)
        val snack = Snackbar.make(view, msg, Snackbar.LENGTH_LONG)
        // The cast assumes the Snackbar layout holds a TextView with this id; five lines leaves
        // room for joined texts such as "title\ncontext" from error(String, String).
        val textView = snack.getView().findViewById<View>(ru.telvolin.search.R.id.snackbar_text) as TextView
        textView.maxLines = 5
        when (mte) {
            MessageTypeEnum.ERROR -> {
                snack.getView().setBackgroundResource(ru.telvolin.search.R.color.colorMain)
                // A throwable is present only on the error(String, Throwable) path; every other
                // caller passes null, so no action is set up for them.
                if (throwable != null) {
                    // the report action is only offered in the "develop" build
                    if ("prod" == "develop") {
                        snack.setActionTextColor(-0x1)

                        val listener: View.OnClickListener =
                            object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    val shareIntent = Intent(Intent.ACTION_SEND)
                                    shareIntent.setType("text/plain")
                                    val body = StringBuilder()
                                    body.append("Версия приложения Компас: 3144\n")
                                        .append("-----------------------------\n")
                                        .append(message)
                                        .append("\n-----------------------------\n")

                                    // Only the first inner exception of a CompositeException is
                                    // inspected for HTTP details; the stack trace appended later
                                    // still comes from the original throwable.
                                    var ex: Throwable? = throwable
                                    if (ex is CompositeException) {
                                        ex = (ex as CompositeException).exceptions[0]
                                    }
                                    var details = ""
                                    // A BadResponse leaves response null, so every response!!
                                    // below throws into its catch and details stays empty; an
                                    // HttpException starts details with its own message.
                                    if (ex is ExceptionUtil.BadResponse || ex is HttpException) {
                                        var response: Response<*>? = null
                                        if (ex is ExceptionUtil.BadResponse) {
                                            response = null
                                        } else if (ex is HttpException) {
                                            response = ex.response()
                                            try {
                                                // The trim drops the leading newline, so a message
                                                // such as "HTTP 500" becomes just "HTTP 500".
                                                details = ("\n" + ex.message).trim()
                                            } catch (e: Exception) {
                                            }
                                        }
                                        // Each detail line sits in its own try, so a missing part
                                        // (no network response, no error body, no request body)
                                        // skips only that line and the others are kept.
                                        try {
                                            details =
                                                (details + "\n response message: " + response!!.message()).trim()
                                        } catch (e: Exception) {
                                        }
                                        try {
                                            details =
                                                (details + "\n raw message: " + response!!.raw()
                                                    .message()).trim()
                                        } catch (e: Exception) {
                                        }
                                        try {
                                            details =
                                                (details + "\n raw network response message: " + response!!.raw()
                                                    .networkResponse()!!.message()).trim()
                                        } catch (e: Exception) {
                                        }
                                        try {
                                            details =
                                                (details + "\n raw network request: " + response!!.raw()
                                                    .networkResponse()!!.request().toString()).trim()
                                        } catch (e: Exception) {
                                        }
                                        // string() reads the error body stream to its end, so this
                                        // text can be taken from the body only once.
                                        try {
                                            details =
                                                (details + "\n error body: " + response!!.errorBody()!!
                                                    .string()).trim()
                                        } catch (e: Exception) {
                                        }
                                        try {
                                            // The request body is written into an in-memory okio
                                            // Buffer and then decoded as UTF-8 text.
                                            val buffer = Buffer()
                                            response!!.raw().request().body()!!.writeTo(buffer)
                                            details =
                                                (details + "\n request body: " + buffer.readUtf8()).trim()
                                        } catch (e: Exception) {
                                        }
                                    }
                                    // Report layout: version header, separator, user message,
                                    // separator, HTTP details, separator, full stack trace.
                                    body.append(details).append("\n-----------------------------\n")
                                    body.append(
                                        throwable.stackTraceToString()
                                    )
                                    shareIntent.putExtra(
                                        Intent.EXTRA_TEXT,
                                        body.toString()
                                    )
                                    // NEW_TASK lets the chooser be started as a separate task.
                                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    val chooserIntent =
                                        Intent.createChooser(
                                            shareIntent,
                                            "Выберите"
                                        )
                                    mActivity.startActivity(chooserIntent)
                                }
                            }

                        snack.setAction(ru.telvolin.search.R.string.dialog_send, listener)
                    }
                }
            }
            MessageTypeEnum.INFO -> snack.getView()
                .setBackgroundResource(ru.telvolin.search.R.color.colorTransparentButtonBackgroundPressed)
            MessageTypeEnum.SUCCESS -> snack.getView()
                .setBackgroundResource(ru.telvolin.search.R.color.colorCommandGreen)
        }
        snack.show()
    }

    /**
     * Accepts either plain arguments or a single array as the first argument, and uses only the
     * first element: an Int is read as a string resource, anything else is cast to String. A call
     * with no arguments throws on text[0].
     */
    fun success(vararg text: Any?) {
        val mte =
            MessageTypeEnum.SUCCESS
        var message: Array<*> = text
        if (text.get(0) is Array<*>) {
            message = text.get(0) as Array<*>
        }
        if (message.get(0) is Int) {
            if (mActivity != null) {
                showDialog(
                    mActivity.getString(message.get(0)  as Int), mte,
                    null
                )
            }
        } else {
            showDialog(
                message.get(0) as String,
                mte,
                null
            )
        }
    }

    /**
     * Dispatches on how many arguments there are and on their types. For example,
     * error(R.string.x, e) resolves the resource and calls error(String, Throwable), while
     * error("a", "b") shows "a\nb".
     */
    fun error(vararg text: Any?) {
        val mte =
            MessageTypeEnum.ERROR
        var message: Array<*> = text
        if (text.get(0)  is Array<*>) {
            message = text.get(0)  as Array<*>
        }
        // Only exactly two elements are treated as a pair; one, three or more fall to the else
        // branch, which shows the first element alone.
        when(message.size) {
            2 -> {
                if (message.get(0) is Int && message.get(1) is Throwable) {
                    if (mActivity != null) {
                        error(
                            mActivity.getString(
                                message.get(0) as Int
                            ), message.get(1)  as Throwable
                        )
                    }
                } else if (message.get(0) is String && message.get(1) is Throwable) {
                    error(message.get(0)  as String, message.get(1)  as Throwable)
                } else if (message.get(0) is Int && message.get(1) is Int) {
                    if (mActivity != null) {
                        error(
                            mActivity.getString(message.get(0) as Int),
                            mActivity.getString(message.get(1) as Int)
                        )
                    }
                } else if (message.get(0) is String && message.get(1) is String) {
                    error(message.get(0) .toString(), message.get(1).toString())
                } else if (message.get(0)  is Int && message.get(1) is String) {
                    if (mActivity != null) {
                        error(
                            mActivity.getString(message.get(0)  as Int),
                            message.get(1) .toString()
                        )
                    }
                } else {
                    // Unmatched pairs, such as (String, Int), show only the first element, and it
                    // must be a String or the cast throws.
                    showDialog(
                        message.get(0) as String,
                        mte,
                        null
                    )
                }
            }
            else -> {
                if (message.get(0) is Int) {
                    if (mActivity != null) {
                        showDialog(
                            mActivity.getString(message.get(0) as Int),
                            mte,
                            null
                        )
                    }
                } else {
                    showDialog(
                        message.get(0) as String,
                        mte,
                        null
                    )
                }
            }
        }
    }

    /**
     * Appends the text that ConfigDao.DefaultImpls.getMessage returns for the throwable on a new
     * line, and passes the throwable on so showDialog can decide whether to add the send action.
     */
    fun error(message: String, throwable: Throwable) {
        if (mActivity == null) return

        showDialog(
            message + "\n" + ConfigDao.DefaultImpls.getMessage(mActivity, throwable),
            MessageTypeEnum.ERROR,
            throwable
        )
    }

    /**
     * The two texts are joined by a newline and shown as an error without a throwable.
     */
    fun error(text: String, context: String) {
        error(text + "\n" + context)
    }

    fun error(text: String) {
        showDialog(
            text,
            MessageTypeEnum.ERROR,
            null
        )
    }

    /**
     * Chooses the Snackbar background colour; only ERROR may also get the send action.
     */
    enum class MessageTypeEnum {
        ERROR, INFO, SUCCESS,
    }
}
