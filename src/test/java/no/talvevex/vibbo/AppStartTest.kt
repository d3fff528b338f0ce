/*
 * Checks that a start with nothing stored ends on the welcome screen once pending main-looper work
 * has run.
 */
package no.talvevex.vibbo

import androidx.navigation.findNavController
import no.talvevex.vibbo.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun freshStartLandsOnWelcomeScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the navigation work posted during setup before the destination is read.
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.welcomeFragment, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
    }
}
