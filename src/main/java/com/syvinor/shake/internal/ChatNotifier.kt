/*
 * Posts chat notifications and tracks which tickets have one, keyed by ticket id. notifyChat
 * ensures the channel exists, builds a notification whose tap opens that ticket's chat, posts it
 * and records the id. The clear methods cancel and forget ids. Every change to the set goes
 * through countChanged, which updates the unread flow and tells the unread listener.
 */
package com.syvinor.shake.internal

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.syvinor.shake.R
import com.syvinor.shake.chat.ChatNotification
import com.syvinor.shake.ui.ShakeActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Posts one system notification per ticket with unread chat messages (tagged with the ticket id,
 * so a newer message replaces the older one), and keeps their count for the unread listener and
 * the screens' unread badge.
 */
class ChatNotifier(private val context: Context) : ChatCounter, UnreadChatSource {
    /**
     * A set, so repeated messages for the same ticket count once; it lives only in this instance's
     * memory.
     */
    private val posted = LinkedHashSet<String>()
    private val unread = MutableStateFlow(false)
    /**
     * A getter, so the manager is fetched again on each use.
     */
    private val manager get() = NotificationManagerCompat.from(context)

    override fun getUnreadCount(): Int = posted.size

    override fun observeUnreadChat(): Flow<Boolean> = unread

    fun notifyChat(notification: ChatNotification) {
        // Channels exist only from API 26; creating an existing channel again does not duplicate
        // it.
        if (Build.VERSION.SDK_INT >= 26) {
            val name = context.getString(R.string.shake_sdk_chat_notification_channel)
            context.getSystemService(NotificationManager::class.java)!!
                .createNotificationChannel(NotificationChannel(CHANNEL, name, NotificationManager.IMPORTANCE_DEFAULT))
        }
        val extras = Bundle().apply {
            putString(ChatNotification.ID, notification.id)
            putString(ChatNotification.USER, notification.userId)
            putString(ChatNotification.TITLE, notification.title)
            putString(ChatNotification.MESSAGE, notification.message)
        }
        // setAutoCancel removes the notification on tap, but its id stays in posted until
        // clearNotification runs.
        val built = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(notification.title)
            .setContentText(notification.message)
            .setAutoCancel(true)
            .addExtras(extras)
            .setContentIntent(openChat(notification.id))
            .build()
        // The tag plus the shared id identifies the notification, so a new message for a ticket
        // replaces its earlier one.
        manager.notify(notification.id, NOTIFICATION_ID, built)
        posted.add(notification.id)
        countChanged()
    }

    // A tap opens the ticket's chat (ShakeActivity's code 3).
    private fun openChat(ticketId: String): PendingIntent {
        val intent = Intent(context, ShakeActivity::class.java).putExtra("shakeScreen", 3).putExtra("ticketId", ticketId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The request code differs per ticket, so FLAG_UPDATE_CURRENT does not overwrite another
        // ticket's extras; two ids with equal hashCode would share one intent.
        return PendingIntent.getActivity(context, ticketId.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /** Removes the ticket's chat notification once its chat is read. */
    fun clearNotification(ticketId: String) {
        // remove returns false for an id not posted, so unknown ids cancel nothing and trigger no
        // listener call.
        if (posted.remove(ticketId)) {
            manager.cancel(ticketId, NOTIFICATION_ID)
            countChanged()
        }
    }

    /** Removes every chat notification this notifier posted. */
    fun clearNotifications() {
        // Only ids in posted are cancelled; chat notifications posted by another instance stay.
        posted.forEach { manager.cancel(it, NOTIFICATION_ID) }
        posted.clear()
        countChanged()
    }

    private fun countChanged() {
        // The flow carries only whether any are unread, while the listener gets the count, e.g. 2
        // tickets then 1 after one is cleared.
        unread.value = posted.isNotEmpty()
        ShakeSessionState.getUnreadListener()?.onUnreadMessagesCountChanged(posted.size)
    }

    companion object {
        const val CHANNEL = "shake_sdk_chat"
        /**
         * The same id for every ticket; the tag alone tells them apart.
         */
        private const val NOTIFICATION_ID = 7301

        /**
         * Static for Java callers, which pass the notifier explicitly.
         */
        @JvmStatic
        fun notifyChat(notifier: ChatNotifier, notification: ChatNotification) = notifier.notifyChat(notification)
    }
}
