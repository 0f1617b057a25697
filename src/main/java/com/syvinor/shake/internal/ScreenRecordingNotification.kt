/*
 * Builds the notification shown while the screen is recorded. On Android O and later, a channel is
 * registered first, because notifications built with a channel id need that channel there; older
 * versions ignore the id. The notification shows a title, a big-text message and the error color,
 * with defaults and vibration cleared.
 */
package com.syvinor.shake.internal

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.syvinor.shake.R

internal class ScreenRecordingNotification(private val context: Context) {

    companion object {

        private const val CHANNEL_ID = "screen_recording"
    }

    /**
     * A new Notification is built on each call, and the channel step repeats each time as well.
     */
    fun createNotification(): Notification {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createNotificationChannel()
        }

        // Notification style
        val bigTextStyle = NotificationCompat.BigTextStyle()
            .bigText(context.getString(R.string.shake_sdk_notification_screen_recording_message))

        // Notification builder
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.shake_sdk_ic_notification_screen_recording)
            .setContentTitle(context.getString(R.string.shake_sdk_notification_screen_recording_title))
            .setColor(ContextCompat.getColor(context, R.color.shake_sdk_error_color))
            .setStyle(bigTextStyle)
            // Prevent notification sound & vibration
            .setDefaults(0)
            .setVibrate(longArrayOf(0L))

        // Build the notification
        val notification = builder.build()

        return notification
    }

    @RequiresApi(api = android.os.Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        // The same channel object is handed both to AppInitializer and to the system
        // NotificationManager.
        val channel = NotificationChannels.createScreenRecordingChannel()
        AppInitializer.createNotificationChannel(channel)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }
}
