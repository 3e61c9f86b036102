/*
 * Starts the app and its main screen with frames paused, then taps the favourites, profile and
 * home items of the bottom navigation in turn. After each tap it checks that the navigation marks
 * that item and which fragment is shown. The local select helper taps the item and moves the main
 * looper's clock by one second. It then takes the one visible tab and returns the fragment in that
 * tab's own content frame. Tear-down ends the process state and resumes frames.
 */
package uz.avtoelon.launcher

import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import uz.avtoelon.R
import uz.avtoelon.cabinet.presentation.CabinetUnauthorizedFragment
import uz.avtoelon.favorite.presentation.FavoriteTabsFragment

/**
 * In the started app, the bottom tabs show favourites (with no favourite, its empty message and the one button that
 * it offers), then the (signed-out) profile, then home again.
 */
@RunWith(RobolectricTestRunner::class)
class BottomTabsTest {

    @After
    fun tearDown() {
        stopApp()
        // Pausing is process-wide in Robolectric's choreographer, so it is set back for tests that
        // expect frames to run on their own.
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun bottomTabsSwitchTheShownScreen() {
        // As in AppStartTest: paused, frames run only as far as the test moves the clock.
        ShadowChoreographer.setPaused(true)
        val activity = openMainScreen(startApp())
        val navigation = activity.findViewById<BottomNavigationView>(R.id.activity_main_bottom_navigation_view)
        // single fails when no tab, or more than one, is visible, and !! fails when the tab's
        // content frame holds no fragment.
        fun select(itemId: Int): Fragment {
            activity.findViewById<View>(itemId).tap()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(itemId, navigation.selectedItemId)
            val tab = activity.supportFragmentManager.fragments.single { it.isVisible }
            return tab.childFragmentManager.findFragmentById(R.id.fragment_flow_base_content_frame)!!
        }
        // Home is taken by its tag once the start settles; assertSame at the end then requires
        // going home to show this same instance, not a new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val home = activity.supportFragmentManager.findFragmentByTag("Home")!!

        val favourites = select(R.id.bottom_navigation_menu_favorite)
        assertTrue(favourites is FavoriteTabsFragment)
        // A lambda, read again on every call, because the list's buttons appear only once
        // favourites have loaded; it gathers the texts of the shown Buttons anywhere under the
        // list view.
        val buttons = { favourites.requireView().findViewById<View>(R.id.fragment_list_advert_list_view).all().filter { it is Button && it.isShown }.map { (it as Button).text.toString() } }
        idleUntil { buttons().isNotEmpty() }
        // With no favourite, exactly one shown button is expected, and its text is the stub's.
        assertEquals(listOf(activity.getString(R.string.layout_favorite_tab_stub_button_text)), buttons())
        assertTrue(select(R.id.bottom_navigation_menu_cabinet) is CabinetUnauthorizedFragment)
        select(R.id.bottom_navigation_menu_main)
        assertSame(home, activity.supportFragmentManager.fragments.single { it.isVisible })
    }
}
