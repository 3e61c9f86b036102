package uz.avtoelon.firstlaunch.presentation

import android.content.Context
import android.os.Looper
import android.view.View
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import uz.avtoelon.R
import uz.avtoelon.firstlaunch.domain.FirstLaunchRepository
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.main.MainActivity
import uz.avtoelon.setting.domain.LOCALE_UZ

/** On the first launch the user picks Uzbek; it is stored, the reloaded main screen is in Uzbek, and the first run is over. */
@RunWith(RobolectricTestRunner::class)
class SelectLanguageTest {

    @After
    fun tearDown() {
        stopApp()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun pickingUzbekStoresItAndEndsTheFirstRun() {
        // As in AppStartTest: paused, frames run only as far as the test moves the clock.
        ShadowChoreographer.setPaused(true)
        val context = startApp()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val first = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        first.get().findViewById<View>(R.id.fragment_select_language_uzbek_button).performClick()
        val reload = shadowOf(context).nextStartedActivity!!

        assertEquals("uz", context.getSharedPreferences("localization", Context.MODE_PRIVATE).getString("locale_key", null))
        assertFalse(GlobalContext.get().get<FirstLaunchRepository>().isFirstRun())
        val activity = Robolectric.buildActivity(MainActivity::class.java, reload).setup().get()
        assertEquals(LOCALE_UZ, activity.resources.configuration.locales[0])
    }
}
