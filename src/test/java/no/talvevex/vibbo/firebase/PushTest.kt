/*
 * Robolectric tests for the push-related services. The tests check how FirebaseService posts
 * notifications and registers tokens, and how ClearDataOnKillService reacts when the task is
 * removed. Token registrations are counted by matching the quoted token in the text returned by
 * GraphqlStub.tokens(). Preferences are set through PreferenceStore between calls, because each
 * service and activity decides what to do from the stored login state at the moment it runs.
 */
package no.talvevex.vibbo.firebase

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.navigation.findNavController
import app.settings.PreferenceStore
import com.google.firebase.messaging.RemoteMessage
import java.io.File
import no.talvevex.vibbo.R
import no.talvevex.vibbo.core.util.ClearDataOnKillService
import no.talvevex.vibbo.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.GraphqlStub

@RunWith(RobolectricTestRunner::class)
class PushTest {
    companion object {
        @BeforeClass @JvmStatic fun stub() = GraphqlStub.start()
    }

    /**
     * Both are getters, so each use fetches the application and builds a new store over it.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val store get() = PreferenceStore(app)

    /**
     * Polls for up to 10 seconds, idling the main looper and sleeping 50 ms between tries. On
     * timeout it returns quietly, and the following assertion reports the failure.
     */
    private fun idleUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        ShadowLooper.idleMainLooper()
    }

    /**
     * The token is wrapped in double quotes before matching, so "token" would not also count
     * inside "token-later".
     */
    private fun registrations(token: String) = Regex("\"$token\"").findAll(GraphqlStub.tokens()).count()

    @Test
    fun notificationMessagePostsNotificationOpeningDetailDataOnlyPostsNothing() {
        // The manifest must declare exactly one service in the app's package for the messaging
        // event action.
        assertEquals(1, app.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0).size)
        val service = Robolectric.setupService(FirebaseService::class.java)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // A data-only message carrying just a url posts no notification.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("url", "https://portal.example/bakkely/nyheter/x").build())
        assertEquals(0, notifications.allNotifications.size)

        // The gcm.n.* keys give the RemoteMessage a notification payload with a title and body.
        // This version posts exactly one notification.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("url", "https://portal.example/bakkely/nyheter/x")
            .addData("gcm.n.e", "1").addData("gcm.n.title", "Nytt oppslag").addData("gcm.n.body", "Dugnad").build())
        val notification = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.default_notification_channel_id), notification.channelId)
        // Login state is set only now, because it is read when the tapped intent launches the
        // activity.
        store.isLoggedIn = true
        store.organizationSlug = "bakkely"
        // The last intent saved in the content PendingIntent is what a tap on the notification
        // would deliver.
        val tap = shadowOf(notification.contentIntent).savedIntents.last()
        val activity = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        ShadowLooper.idleMainLooper()
        val nav = activity.findNavController(R.id.nav_host_fragment)
        assertEquals(R.id.detailFragment, nav.currentDestination?.id)
        // The url from the message becomes the detail screen's url argument.
        assertEquals("https://portal.example/bakkely/nyheter/x", nav.currentBackStackEntry?.arguments?.getString("url"))
    }

    @Test
    fun newTokenRegisteredAtOnceWhenLoggedInElseOnceAfterNextLogin() {
        val service = Robolectric.setupService(FirebaseService::class.java)
        store.isLoggedIn = true
        // While logged in, the token is sent at once. The send is asynchronous, hence the polling.
        service.onNewToken("token-logged-in")
        idleUntil { registrations("token-logged-in") == 1 }
        assertEquals(1, registrations("token-logged-in"))

        // After clear the user is logged out, so the new token is only stored.
        store.clear()
        service.onNewToken("token-later")
        assertEquals("token-later", store.token)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // A fixed 300 ms pause gives any early registration time to arrive before asserting that
        // none was made.
        Thread.sleep(300)
        assertEquals(0, registrations("token-later"))
        store.isLoggedIn = true // what the login flow sets when it completes
        // The activity that is already running reacts to the login flag and registers the stored
        // token once.
        idleUntil { registrations("token-later") == 1 }
        assertEquals(1, registrations("token-later"))
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A second activity waits until its user is loaded and then pauses, so a duplicate
        // registration would have time to show up in the count.
        idleUntil { again.viewModel.uiState.value.user != null }
        Thread.sleep(300)
        assertEquals(1, registrations("token-later"))
        activity.finish()
    }

    @Test
    fun taskRemovedClearsDataOnlyWhenNotLoggedInAndStopsService() {
        // Application start-up has already started ClearDataOnKillService before the test does
        // anything.
        assertEquals(ClearDataOnKillService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        // A file in filesDir shows whether the service deletes app files.
        val file = File(app.filesDir, "page.html").apply { writeText("x") }
        store.isLoggedIn = true
        store.organizationSlug = "bakkely"
        val kept = Robolectric.setupService(ClearDataOnKillService::class.java)
        // While logged in, the slug and the file survive, and the service still stops itself.
        kept.onTaskRemoved(null)
        assertEquals("bakkely", store.organizationSlug)
        assertTrue(file.exists())
        assertTrue(shadowOf(kept).isStoppedBySelf)

        store.isLoggedIn = false
        val cleaning = Robolectric.setupService(ClearDataOnKillService::class.java)
        cleaning.onTaskRemoved(null)
        // When logged out, the slug becomes an empty string and the file is deleted, and the
        // service again stops itself.
        assertEquals("", store.organizationSlug)
        assertFalse(file.exists())
        assertTrue(shadowOf(cleaning).isStoppedBySelf)
    }
}
