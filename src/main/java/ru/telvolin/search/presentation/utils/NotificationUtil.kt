/*
 * Builds and posts simple text notifications that open a given intent. createNotificationBuilder
 * sets flags on the intent and registers the channel on API 26 and above. It then wraps the intent
 * in a PendingIntent and applies a title and icons that depend on the Android version.
 * startSimpleNotification builds the notification and posts it under a time-based id from
 * generateNotificationId.
 */
package ru.telvolin.search.presentation.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.telvolin.search.R

/**
 * Утилита для работы с уведомлениями
 */
object NotificationUtil {

    fun createNotificationBuilder(context: Context, intent: Intent, contentText: String): Notification.Builder {
        val notificationBuilder: Notification.Builder

        // This changes the caller's intent: if the target activity is already in the task, it is
        // reused and the activities above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

        val versionCode: Int = Build.VERSION.SDK_INT

        if (versionCode >= Build.VERSION_CODES.O) {
            val idChannel = context.getString(R.string.notifications_channel_id)
            val name = context.getString(R.string.notifications_channel_name)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // Creating a channel that already exists has no effect, so this is safe to run on
            // every build; private lockscreen visibility hides the content on a secure lock
            // screen.
            val channel = NotificationChannel(idChannel, name, importance)
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

            (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.createNotificationChannel(channel)
            
            notificationBuilder = Notification.Builder(context, idChannel)
        } else {
            notificationBuilder = Notification.Builder(context)
        }

        // Request code 0 with FLAG_UPDATE_CURRENT means that intents which compare equal share one
        // PendingIntent, and its extras are replaced by the newest ones.
        notificationBuilder.setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))


        // The app name is set as the title only before API 24.
        if (versionCode < Build.VERSION_CODES.N) {
            notificationBuilder.setContentTitle(context.getString(R.string.app_name))
        }
        notificationBuilder.setContentText(contentText).setStyle(Notification.BigTextStyle().bigText(contentText))

        // From Lollipop on, a white icon tinted with colorMain is used; earlier versions use the
        // launcher icon as both the small and the large icon.
        if (versionCode >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder
                .setSmallIcon(R.drawable.ic_notification_square_white)
                .setColor(ContextCompat.getColor(context, R.color.colorMain))
        } else {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
        }

        return notificationBuilder
    }

    /**
     * Encodes day, hour, minute and second as an integer. Day 5 at 14:03:07 gives 5140307, and the
     * largest value, 31235959, fits in an Int. Locale.US keeps the digits ASCII so that toInt can
     * parse them. Calls within the same second get the same id.
     */
    fun generateNotificationId(): Int {
        return SimpleDateFormat("ddHHmmss", Locale.US).format(Date()).toInt()
    }

    fun startSimpleNotification(context: Context, intent: Intent, contentText: String) {
        NotificationManagerCompat.from(context).notify(generateNotificationId(), createNotificationBuilder(
            context, intent, contentText).build())
    }
}
