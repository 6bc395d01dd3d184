/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications. onMessageReceived
 * hands the data map to handleDataPayload, then, only when a notification payload exists,
 * handleNotification picks the text-only or image path by whether an image URL is present. Both
 * paths register the same channel, link a tap to the store activity when that class loads by name,
 * and post under one fixed id, so a newer message replaces the one still shown.
 */
package com.de.mellavo.launcher

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import android.support.v4.app.NotificationCompat
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import de.mellavo.launcher.R
import daldavex.milan.other.GlideApp

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * The data payload is handled for every message, and the notification branch is guarded
     * because notification is null for data-only messages.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "onMessageReceived() :: From: " + remoteMessage.from)

        Log.d(TAG, "onMessageReceived() :: Message data payload: " + remoteMessage.data)
        handleDataPayload(remoteMessage.data)

        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            Log.d(TAG, "onMessageReceived() :: Notification: " + remoteMessage.notification!!)
            handleNotification(remoteMessage.notification!!)
        }
    }

    private fun handleDataPayload(data: Map<String, String>) {

    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "onNewToken() :: Refreshed token: " + token)
    }

    /**
     * Only the presence of imageUrl decides the path; an image that later fails to load still ends
     * as a text notification inside showNotificationWithImage.
     */
    private fun handleNotification(notification: RemoteMessage.Notification) {
        val imageUrl: Uri? = notification.imageUrl
        if (imageUrl == null) {
            showNotification(notification)
        } else {
            showNotificationWithImage(notification)
        }
    }

    private fun showNotification(notification: RemoteMessage.Notification) {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // If the user has turned notifications off for the app, nothing is built or posted and the
        // message is dropped silently.
        if (notificationManager.areNotificationsEnabled()) {
            val channelId = getString(R.string.default_notification_channel_id)
            val channelName = getString(R.string.Promotions)
            // Registering the channel on every message does not duplicate it: creating a channel
            // whose id already exists keeps the existing channel and its user-chosen importance.
            notificationManager.createNotificationChannel(
                NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            )

            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // When the store activity cannot be found, the content intent is null and tapping the
            // notification launches nothing.
            val storeActivityClass = getStoreActivityClass()
            val pendingIntent = if (storeActivityClass != null) {
                val storeIntent = Intent(this, storeActivityClass)
                // With request code 0 and an equal intent, each call returns the same
                // PendingIntent; FLAG_IMMUTABLE stops whoever fires it from filling in or changing
                // the intent.
                PendingIntent.getActivity(this, 0, storeIntent, PendingIntent.FLAG_IMMUTABLE)
            } else {
                null
            }

            val notificationBuilder = NotificationCompat.Builder(this, channelId).apply {
                setStyle(NotificationCompat.BigTextStyle().bigText(notification.body))
                setSmallIcon(R.mipmap.ic_launcher)
                setContentTitle(notification.title)
                setContentText(notification.body)
                setAutoCancel(true)
                setSound(soundUri)
                setContentIntent(pendingIntent)
            }.build()

            notificationManager.notify(FCM_NOTIFICATION_ID, notificationBuilder)
        }
    }

    private fun showNotificationWithImage(notification: RemoteMessage.Notification) {
        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (notificationManager.areNotificationsEnabled()) {

            // These dimensions fix the bitmap size, so override plus centerCrop scales and crops
            // the image to exactly that width and height instead of decoding it at full size.
            val bigPictureWidth =
                resources.getDimensionPixelSize(R.dimen.push_notification_large_image_width)
            val bigPictureHeight =
                resources.getDimensionPixelSize(R.dimen.push_notification_large_image_height)

            // submit() starts an asynchronous load; the get() below blocks this thread until the
            // bitmap arrives or the load throws.
            val futureTarget = GlideApp.with(applicationContext)
                .asBitmap().override(bigPictureWidth, bigPictureHeight)
                .centerCrop().load(notification.imageUrl).submit()

            // An image that fails to load leaves a text-only notification.
            val bitmap: Bitmap? = try { futureTarget.get() } catch (e: Exception) { null }

            val channelId = applicationContext.getString(R.string.default_notification_channel_id)
            val channelName = applicationContext.getString(R.string.Promotions)
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )

            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val storeActivityClass = getStoreActivityClass()
            val pendingIntent = if (storeActivityClass != null) {
                val storeIntent = Intent(applicationContext, storeActivityClass)
                PendingIntent.getActivity(applicationContext, 0, storeIntent, PendingIntent.FLAG_IMMUTABLE)
            } else {
                null
            }
            // The two builders differ only in style: BigPictureStyle shows the bitmap when
            // expanded, and BigTextStyle is the fallback when loading gave null.
            val notificationBuilder: Notification = if (bitmap == null) {
                NotificationCompat.Builder(applicationContext, channelId).apply {
                    setStyle(NotificationCompat.BigTextStyle().bigText(notification.body))
                    setSmallIcon(R.mipmap.ic_launcher)
                    setContentTitle(notification.title)
                    setContentText(notification.body)
                    setAutoCancel(true)
                    setSound(soundUri)
                    setContentIntent(pendingIntent)
                }.build()
            } else {
                NotificationCompat.Builder(applicationContext, channelId).apply {
                    setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                    setSmallIcon(R.mipmap.ic_launcher)
                    setContentTitle(notification.title)
                    setContentText(notification.body)
                    setAutoCancel(true)
                    setSound(soundUri)
                    setContentIntent(pendingIntent)
                }.build()
            }

            notificationManager.notify(FCM_NOTIFICATION_ID, notificationBuilder)
            // The target is cleared only after notify, so Glide can release the bitmap once the
            // notification has been handed to the system.
            GlideApp.with(applicationContext).clear(futureTarget)
        }
    }

    /**
     * Looks the store activity up by its fully qualified name at runtime; a ClassNotFoundException
     * is printed and turned into null, which both callers treat as having no tap action.
     */
    private fun getStoreActivityClass(): Class<*>? {
        return try {
            Class.forName("de.mellavo.theme_store.store.StoreActivity")
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        private const val TAG = "MyFirebaseMsgService"
        private const val FCM_NOTIFICATION_ID = 2212
    }
}
