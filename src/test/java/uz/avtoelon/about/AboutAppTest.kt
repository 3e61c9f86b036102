package uz.avtoelon.about

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uz.avtoelon.AppSettings
import uz.avtoelon.R
import uz.avtoelon.about.presentation.AboutAppActivity
import uz.avtoelon.launcher.shownTexts
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.launcher.tap
import uz.avtoelon.ui.widget.ScoreView

/** Job 68: on the about screen the user rates the app (Play Store link) or calls support. */
@RunWith(RobolectricTestRunner::class)
class AboutAppTest {

    @After
    fun stop() = stopApp()

    private fun click(activity: AboutAppActivity, id: Int) {
        activity.findViewById<View>(id).tap()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun likingTheAppAndAgreeingToReviewOpensItsStorePageOnceAndSupportIsDialled() {
        val app = startApp()
        val activity = Robolectric.buildActivity(AboutAppActivity::class.java).setup().get()
        val score = activity.findViewById<ScoreView>(R.id.fragment_about_avtoelon_score_view)
        val question = score.findViewById<TextView>(R.id.fragment_about_like_text)
        // The rows say what they do; the question shows only when asked for.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.window.decorView.shownTexts().containsAll(listOf(R.string.fragment_about_app_text_feedback_title,
            R.string.fragment_about_app_text_support_title).map(activity::getString)))
        assertEquals(View.GONE, score.visibility)

        click(activity, R.id.fragment_about_avtoelon_feedback_view)
        assertEquals(View.VISIBLE, score.visibility)
        assertEquals(activity.getString(R.string.fragment_about_like_it_title), question.text)
        click(activity, R.id.fragment_about_button_yes)
        assertEquals(activity.getString(R.string.fragment_about_rate_us), question.text)
        click(activity, R.id.fragment_about_button_yes)

        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "market://details?id=${app.packageName}", store.action to store.dataString)
        assertEquals(View.GONE, score.visibility)
        assertTrue(AppSettings.getEditor().getBoolean(ScoreView.IS_REVIEWED, false))
        assertEquals(ScoreView.DONT_SHOW, ScoreView.determineStep(ScoreView.SavedState()))

        click(activity, R.id.fragment_about_avtoelon_call_support_view)
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:" + activity.getString(R.string.fragment_about_app_text_support_phone),
            dial.action to dial.dataString)
        // Nobody is signed in, so account removal is not offered.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.fragment_about_avtoelon_account_remove_button).visibility)
    }
}
