package uz.avtoelon.advert.details

import android.os.Looper
import androidx.lifecycle.Lifecycle
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import uz.avtoelon.advert.details.presentation.model.AdvertType
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.stopApp

/** Job 19: the details screen opens from its router's intent in the started app (its Compose toolbar paints its icons). */
@RunWith(RobolectricTestRunner::class)
class AdvertDetailsScreenTest {

    @After
    fun tearDown() {
        stopApp()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun detailsScreenOpensFromItsRouter() {
        // As in AppStartTest: the loading screen's endless progress animation would keep an idle
        // looper busy for ever; paused, frames run only as far as the test moves the clock.
        ShadowChoreographer.setPaused(true)
        val context = startApp()
        val intent = AdvertDetailsActivityRouter().createIntent(context, 42L, "live", AdvertType.values().first())

        val activity = Robolectric.buildActivity(AdvertDetailsActivity::class.java, intent).create().start().postCreate(null).resume().visible()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(Lifecycle.State.RESUMED, activity.get().lifecycle.currentState)
    }
}
