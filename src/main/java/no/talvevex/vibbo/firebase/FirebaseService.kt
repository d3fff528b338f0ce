/*
 * Handles Firebase Cloud Messaging callbacks for the app. A message carrying a notification
 * payload becomes a system notification whose tap opens the detail screen, with the data map's url
 * entry as its argument. A new registration token is saved and then either registered through the
 * user repository or flagged for registration after log-in. Both collaborators come from the
 * application's component in onCreate.
 */
package no.talvevex.vibbo.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.navigation.NavDeepLinkBuilder
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import no.talvevex.vibbo.R
import no.talvevex.vibbo.Vibbo
import no.talvevex.vibbo.main.MainActivity
import app.repository.UserRepository
import app.settings.PrefsStore

class FirebaseService : FirebaseMessagingService() {

    lateinit var store: PrefsStore
    lateinit var userRepository: UserRepository

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        val data = remoteMessage.data
        val notification = remoteMessage.notification

        // Messages with only a data payload and no notification part fall through and show
        // nothing.
        if (notification != null) {

            val intent = Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }

            val arguments = Bundle().apply {
                // If the data map has no url key, the argument is stored as null.
                putString("url", data["url"])
            }

            val pendingIntent = NavDeepLinkBuilder(this)
                    .setGraph(R.xml.nav_graph)
                    .setDestination(R.id.detailFragment)
                    .setArguments(arguments)
                    .createPendingIntent()

            val channelId = getString(R.string.default_notification_channel_id)
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            val notificationBuilder = NotificationCompat.Builder(this, channelId).apply {
                setSmallIcon(R.drawable.ic_vibbo_logo_short)
                // A missing title falls back to the app name, a missing body to empty text.
                setContentTitle(notification.title ?: getString(R.string.app_name))
                setContentText(notification.body ?: "")
                setAutoCancel(true)
                setSound(defaultSoundUri)
                setContentIntent(pendingIntent)
            }

            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            // Channels exist only from Android O; re-creating an existing channel on later
            // messages changes nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(
                        NotificationChannel(channelId, getString(R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
                )
            }

            // The fixed id 0 makes every new message replace the notification already shown rather
            // than add another.
            notificationManager.notify(0, notificationBuilder.build())

        }

    }

    /**
     * The token is stored first; it is registered at once when logged in, otherwise the flag to
     * register it after log-in is set.
     */
    override fun onNewToken(token: String) {
        store.saveToken(token)
        if (store.isLoggedIn) {
            userRepository.registerDeviceToken(token)
        } else {
            store.registerTokenAfterLogIn = true
        }
    }

    override fun onCreate() {
        super.onCreate()

        // The cast requires the application to be Vibbo; onCreate runs before the messaging
        // callbacks, so both lateinit fields are set when used.
        val component = (applicationContext as Vibbo).appComponent

        store = component.storeProvider.get()
        userRepository = component.userRepositoryProvider.get()
    }

}
