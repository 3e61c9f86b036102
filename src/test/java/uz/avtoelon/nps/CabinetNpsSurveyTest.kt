package uz.avtoelon.nps

import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import uz.avtoelon.R
import uz.avtoelon.cabinet.LocalApiHost
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.openMainScreen
import uz.avtoelon.launcher.shownTexts
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.stopApp

/** Job 73: the started app's Profile tab asks the NPS host for the survey and shows its question. */
@RunWith(RobolectricTestRunner::class)
class CabinetNpsSurveyTest {

    private val host = LocalApiHost().apply {
        answer = { path ->
            if (path.startsWith("/ms/nps/")) """{"status":"ok","show":true,"question":{"id":"q1","type":"nps","text":"Would you recommend us?"}}""" else "{}"
        }
    }

    @After
    fun tearDown() {
        stopApp()
        host.close()
        ShadowChoreographer.setPaused(false)
    }

    private fun surveyTexts() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.shownTexts().orEmpty()

    @Test
    fun profileTabShowsTheSurveyQuestion() {
        ShadowChoreographer.setPaused(true)
        val main = openMainScreen(startApp(host.url))

        main.findViewById<View>(R.id.bottom_navigation_menu_cabinet).performClick()
        idleUntil { "Would you recommend us?" in surveyTexts() }

        assertEquals(listOf("GET /ms/nps/v2/questions/avtoelon.uz?rate_count=5"), host.requests.filter { it.startsWith("GET /ms/nps/") })
        assertTrue(surveyTexts().toString(), "Would you recommend us?" in surveyTexts())
    }
}
