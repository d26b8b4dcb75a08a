/*
 * Handles Firebase Cloud Messaging events. A refreshed token is stored on the MainApplication
 * singleton and logged. Each incoming message's notification title and body are shown as a local
 * notification that opens MainActivity. sendNotification builds the tap intent, the notification
 * and, on Android O and later, the channel, and then posts the notification.
 */
package com.beldetix.enacqr.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.beldetix.enacqr.R
import com.beldetix.enacqr.application.MainApplication
import com.beldetix.enacqr.ui.MainActivity
import com.beldetix.enacqr.utils.Constants

class NotificationPushService : FirebaseMessagingService()
{
    override fun onNewToken(token: String)
    {
        MainApplication.instance.notificationToken = token

        Log.d(Constants.TAG_DEBUG, "########## NEW NOTIFICATION TOKEN ##########\n$token")
    }

    override fun onMessageReceived(message: RemoteMessage)
    {
        // A missing notification payload, body or title becomes an empty string, so a data-only
        // message still posts a blank notification.
        val textMessage: String = if(message.notification?.body != null) message.notification?.body!! else ""
        val textTitle: String = if(message.notification?.title != null) message.notification?.title!! else ""

        sendNotification(textTitle, textMessage)
    }

    private fun sendNotification(contentTitle: String, contentText: String) {
        // The current time in milliseconds, truncated to Int, serves as both the request code and
        // the notification id. Messages that arrive in different milliseconds therefore don't
        // replace each other.
        val id = System.currentTimeMillis().toInt()
        val intent: Intent
        val pendingIntent: PendingIntent
        val notification: Notification
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        val notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationChannel = getString(R.string.default_notification_channel_id)
        val notificationColor = ContextCompat.getColor(applicationContext,R.color.main_color)

        intent = Intent(this, MainActivity::class.java)
        // If MainActivity is already in the task, the activities above it are closed instead of
        // stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        pendingIntent = PendingIntent.getActivity(
            this, id, intent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { PendingIntent.FLAG_IMMUTABLE
            } else { PendingIntent.FLAG_ONE_SHOT
            })

        notification = NotificationCompat.Builder(this, notificationChannel)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setAutoCancel(true)
            .setColor(notificationColor)
            .setSound(notificationSound)
            .setSmallIcon(R.drawable.ic_notification_v2)
            .setContentIntent(pendingIntent)
            .build()

        // The channel must exist before notify on O and later, or the notification is not shown.
        // Creating a channel that already exists only updates its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val title = getString(R.string.default_notification_channel_name)
            val channel = NotificationChannel(notificationChannel, title, NotificationManager.IMPORTANCE_DEFAULT)

            notificationManager.createNotificationChannel(channel)
        }

        notificationManager.notify(id, notification)
    }
}
