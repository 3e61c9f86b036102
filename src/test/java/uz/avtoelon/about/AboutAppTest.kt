/*
 * Opens AboutAppActivity in a started app at a phone's size and drives it by tapping rows. The
 * feedback row runs the score view's two questions through to a market link. The support, mail and
 * administrator rows are each checked by the next started intent. The reviewed flag that the score
 * view writes to AppSettings is read back, together with the step a fresh saved state then gets.
 */
package uz.avtoelon.about

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import kz.albevo.message.conversation.presentation.LoadCareServiceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import uz.avtoelon.AppSettings
import uz.avtoelon.R
import uz.avtoelon.about.presentation.AboutAppActivity
import uz.avtoelon.launcher.all
import uz.avtoelon.launcher.seen
import uz.avtoelon.launcher.shownTexts
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.launcher.tap
import uz.avtoelon.ui.widget.ScoreView

/**
 * On the about screen the user rates the app (Play Store link), calls support, writes an e-mail or to the
 * administrator; on a phone's screen each is a row a finger hits.
 */
@RunWith(RobolectricTestRunner::class)
class AboutAppTest {

    @After
    fun stop() = stopApp()

    /**
     * Idles the main looper after the tap, so click handlers and posted visibility changes finish
     * before the caller asserts.
     */
    private fun click(activity: AboutAppActivity, id: Int) {
        activity.findViewById<View>(id).tap()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A phone-sized screen and native graphics give the views real measured sizes, which the
     * height and position checks need.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun likingTheAppAndAgreeingToReviewOpensItsStorePageOnceAndSupportIsDialled() {
        val app = startApp()
        val activity = Robolectric.buildActivity(AboutAppActivity::class.java).setup().get()
        val score = activity.findViewById<ScoreView>(R.id.fragment_about_avtoelon_score_view)
        val question = score.findViewById<TextView>(R.id.fragment_about_like_text)
        // The rows say what they do; the question shows only when asked for.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.window.decorView.shownTexts().containsAll(listOf(R.string.fragment_about_app_text_feedback_title,
            R.string.fragment_about_app_text_support_title).map(activity::getString)))
        // The score view stays hidden until the feedback row is tapped.
        assertEquals(View.GONE, score.visibility)
        // Each row is a finger's height, its icon at its start and its title and description inset beside the icon.
        listOf(R.id.fragment_about_avtoelon_post_view, R.id.fragment_about_avtoelon_feedback_view, R.id.fragment_about_avtoelon_call_support_view,
            R.id.fragment_about_avtoelon_admin_view).map { activity.findViewById<View>(it) }.forEach { row ->
            val icon = row.findViewById<View>(R.id.layout_about_app_icon)
            val texts = row.all().filter { it is TextView && it.seen() }
            // The threshold is 48 dp times the density, for example 96 px at a density of 2. The
            // message lists the row's texts, its height and the lefts, so a failure names the row.
            assertTrue("${row.shownTexts()} ${row.height} px, icon at ${icon.left}, texts at ${texts.map { it.left }}",
                row.height >= 48 * row.resources.displayMetrics.density && icon.left > 0 && texts.all { it.left > icon.right })
        }

        click(activity, R.id.fragment_about_avtoelon_feedback_view)
        assertEquals(View.VISIBLE, score.visibility)
        assertEquals(activity.getString(R.string.fragment_about_like_it_title), question.text)
        // The first yes turns the like question into the rate-us question in the same text view.
        click(activity, R.id.fragment_about_button_yes)
        assertEquals(activity.getString(R.string.fragment_about_rate_us), question.text)
        // The second yes opens the store and hides the score view.
        click(activity, R.id.fragment_about_button_yes)

        // The market intent is read from the application's shadow, not the activity's.
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "market://details?id=${app.packageName}", store.action to store.dataString)
        assertEquals(View.GONE, score.visibility)
        assertTrue(AppSettings.getEditor().getBoolean(ScoreView.IS_REVIEWED, false))
        // With the reviewed flag saved, a fresh saved state resolves to DONT_SHOW, so the question
        // is not asked again.
        assertEquals(ScoreView.DONT_SHOW, ScoreView.determineStep(ScoreView.SavedState()))

        click(activity, R.id.fragment_about_avtoelon_call_support_view)
        val dial = shadowOf(activity).nextStartedActivity
        // The dial URI is tel: followed by the support phone string.
        assertEquals(Intent.ACTION_DIAL to "tel:" + activity.getString(R.string.fragment_about_app_text_support_phone),
            dial.action to dial.dataString)
        click(activity, R.id.fragment_about_avtoelon_post_view)
        val mail = shadowOf(activity).nextStartedActivity
        // The mailto: URI uses the mail row's description string as its address.
        assertEquals(Intent.ACTION_SENDTO to "mailto:" + activity.getString(R.string.fragment_about_app_text_post_description),
            mail.action to mail.dataString)
        click(activity, R.id.fragment_about_avtoelon_admin_view)
        assertEquals(LoadCareServiceActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // Nobody is signed in, so account removal is not offered.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.fragment_about_avtoelon_account_remove_button).visibility)
    }
}
