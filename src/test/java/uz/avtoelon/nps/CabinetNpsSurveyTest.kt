package uz.avtoelon.nps

import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import uz.avtoelon.R
import uz.avtoelon.cabinet.LocalApiHost
import uz.avtoelon.launcher.all
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.openMainScreen
import uz.avtoelon.launcher.seen
import uz.avtoelon.launcher.shownTexts
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.launcher.tap
import uz.avtoelon.launcher.tapDrawn

/**
 * On a phone-sized screen: the started app's Profile tab asks the NPS host for the survey and shows its question,
 * without the emoji survey's views, and its close icon closes it; its rates stand in a row between the scale's end labels,
 * which read whole once a rate is chosen, and a tapped one is sent.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class CabinetNpsSurveyTest {

    private val host = LocalApiHost().apply {
        answer = { path ->
            if (path.startsWith("/ms/nps/")) """{"status":"ok","show":true,"question":{"id":"q1","type":"nps","text":"Would you recommend us?",""" +
                """"rates":{"min_rate_text":"Маловероятно","max_rate_text":"Обязательно"}}}""" else "{}"
        }
    }

    @After
    fun tearDown() {
        stopApp()
        host.close()
        ShadowChoreographer.setPaused(false)
    }

    private fun survey() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    private fun surveyTexts() = survey()?.shownTexts().orEmpty()

    @Test
    fun profileTabShowsTheSurveyQuestion() {
        ShadowChoreographer.setPaused(true)
        val main = openMainScreen(startApp(host.url))

        main.findViewById<View>(R.id.bottom_navigation_menu_cabinet).tapDrawn()
        idleUntil { "Would you recommend us?" in surveyTexts() }

        assertEquals(listOf("GET /ms/nps/v2/questions/avtoelon.uz?rate_count=5"), host.requests.filter { it.startsWith("GET /ms/nps/") })
        assertTrue(surveyTexts().toString(), "Would you recommend us?" in surveyTexts())
        // Before a rate is chosen: no title, message, comment field, hint or send of the emoji survey, and no send of its own.
        val unasked = listOf(R.id.layout_advert_details_nps_rate_title, R.id.layout_advert_details_nps_rate_message, R.id.nps_comment, R.id.nps_send, R.id.nps_rate_hint_1, R.id.nps_rate_hint_2, R.id.nps_rate_hint_3, R.id.nps_rate_hint_4,
            R.id.nps_rate_hint_5, R.id.layout_nps_question_send_button)
        assertEquals(emptyList<String>(), survey()!!.all().filter { it.isShown && it.id in unasked }.map { main.resources.getResourceEntryName(it.id) })
        survey()!!.findViewById<View>(R.id.layout_nps_question_close).tapDrawn()
        idleUntil { survey() == null }
        assertTrue(survey() == null)
    }

    @Test
    fun aTappedRateIsSent() {
        ShadowChoreographer.setPaused(true)
        val main = openMainScreen(startApp(host.url))
        main.findViewById<View>(R.id.bottom_navigation_menu_cabinet).tapDrawn()
        idleUntil { survey()?.findViewById<View>(R.id.layout_item_rate_5_image_view)?.seen() == true }

        // The five rates stand in a row between the labels of the scale's ends.
        val scale = listOf(R.id.layout_item_min_rate_text, R.id.layout_item_rate_1_image_view, R.id.layout_item_rate_2_image_view,
            R.id.layout_item_rate_3_image_view, R.id.layout_item_rate_4_image_view, R.id.layout_item_rate_5_image_view, R.id.layout_item_max_rate_text)
            .map { survey()!!.findViewById<View>(it) }
        assertEquals(listOf("Маловероятно", "Обязательно"), listOf(scale.first(), scale.last()).map { (it as TextView).text.toString() })
        val places = scale.map { IntArray(2).also(it::getLocationOnScreen) }
        assertTrue(places.map { it.toList() }.toString(), places.zipWithNext().all { (left, right) -> left[0] < right[0] } &&
            scale.zip(places).all { (view, place) -> place[1] <= places[3][1] + scale[3].height && places[3][1] <= place[1] + view.height })
        scale[4].tap()
        // The chosen rate grows, and each label still reads whole on one line.
        idleUntil { scale[4].width > scale[1].width }
        assertEquals(listOf(1, 1), listOf(scale.first(), scale.last()).map { (it as TextView).lineCount })
        survey()!!.findViewById<View>(R.id.layout_nps_question_send_button).tapDrawn()
        idleUntil { host.requests.any { it.contains("/answers/add") } }

        assertTrue(host.requests.toString(), host.requests.single { it.contains("/answers/add") }.contains("rate=4"))
    }
}
