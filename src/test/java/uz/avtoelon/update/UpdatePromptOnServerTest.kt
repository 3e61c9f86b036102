package uz.avtoelon.update

import android.view.View
import android.widget.TextView
import kz.albevo.updatenotifier.R
import kz.albevo.updatenotifier.presentation.UpdateAppBottomSheetDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.openMainScreen
import uz.avtoelon.launcher.startOnServer
import uz.avtoelon.launcher.stopApp

/**
 * The started app's update prompt on the backend stand-in: with the critical version that
 * the stand-in compares with set above this app's, the main screen shows the critical prompt, which
 * can't be closed.
 */
@RunWith(RobolectricTestRunner::class)
class UpdatePromptOnServerTest {

    @After
    fun tearDown() {
        System.clearProperty("server.criticalVersion")
        stopApp()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun criticalUpdatePromptShowsOnTheMainScreen() {
        System.setProperty("server.criticalVersion", "99.0.0")
        val main = openMainScreen(startOnServer())
        val prompt = { main.supportFragmentManager.fragments.filterIsInstance<UpdateAppBottomSheetDialogFragment>().firstOrNull()?.view }
        idleUntil { prompt()?.findViewById<TextView>(R.id.fragment_update_app_title_text)?.text?.toString() == "Обновите приложение" }

        assertEquals("Обновите приложение", prompt()?.findViewById<TextView>(R.id.fragment_update_app_title_text)?.text.toString())
        assertEquals(View.GONE, prompt()!!.findViewById<View>(R.id.fragment_update_app_bottom_sheet_dialog_icon_close).visibility)
    }
}
