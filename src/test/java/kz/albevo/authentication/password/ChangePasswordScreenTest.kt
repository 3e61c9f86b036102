/*
 * Drives the change-password activity end to end under Robolectric, against a local API host that
 * reports the user already has a password. The test pauses the choreographer, starts the app and
 * points the auth endpoint property at the host before the activity is built. It then types into
 * the old-password step, waits for the setup step, types and saves the new password, and waits for
 * the activity to finish. Last, it checks the activity result and the exact ordered list of
 * requests the host recorded. tearDown stops the app, closes the host and unpauses the
 * choreographer after each test.
 */
package kz.albevo.authentication.password

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import kz.albevo.authentication.R
import kz.albevo.authentication.password.change_password.auth_by_password.presentation.view.AuthByPasswordFragment
import kz.albevo.authentication.password.change_password.common.presentation.view.ChangePasswordActivity
import kz.albevo.authentication.password.change_password.setup_password.presentation.view.SetupPasswordFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import uz.avtoelon.cabinet.LocalApiHost
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.stopApp

/** The change-password screen asks the auth host what to prove, then saves the new password after the old one. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordScreenTest {

    /**
     * Only the getInfo path gets the payload with userHasPassword true; every other path,
     * including validateOldPassword and change, gets a plain ok status.
     */
    private val host = LocalApiHost().apply {
        answer = { path -> if (path == "/password/getInfo.json") """{"userHasPassword":true,"phone":"998901112233"}""" else """{"status":"ok"}""" }
    }

    /**
     * setPaused is a static call, so it is reset here rather than left paused for whatever test
     * runs next in the process.
     */
    @After
    fun tearDown() {
        stopApp()
        host.close()
        ShadowChoreographer.setPaused(false)
    }

    /**
     * Null until the activity has put its first fragment in the container; the waits below rely on
     * that to tell the steps apart.
     */
    private fun ChangePasswordActivity.step(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.activity_change_password_container)

    /**
     * Each password field is a wrapper layout; the outer id picks the step's wrapper and the
     * shared inner id finds its EditText, so one helper serves both steps.
     */
    private fun ChangePasswordActivity.type(inputId: Int, text: String) =
        findViewById<View>(inputId).findViewById<EditText>(R.id.layout_password_text_input_edit_text).setText(text)

    @Test
    fun aUserWithAPasswordGivesTheOldOneThenSavesTheNewOne() {
        // The progress bar's endless animation would keep an idle looper busy (see AppStartTest).
        ShadowChoreographer.setPaused(true)
        startApp()
        // The auth host's Retrofit is made on first use, from this property (DiContainer sets the real host).
        GlobalContext.get().setProperty("auth_endpoint_property", host.url)
        val activity = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()

        // Waiting for the first fragment to attach before asserting its class; without it step()
        // could still be null.
        idleUntil { activity.step() != null }
        assertEquals(AuthByPasswordFragment::class.java, activity.step()!!.javaClass)
        // The forget-password button is expected visible here because the getInfo answer says the
        // user has a password.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fragment_auth_by_password_forget_password_button).visibility)

        activity.type(R.id.fragment_auth_by_password_text_input, "old1")
        activity.findViewById<View>(R.id.fragment_auth_by_password_next_button).performClick()
        idleUntil { activity.step() is SetupPasswordFragment }
        activity.type(R.id.fragment_setup_password_new_password_text_input, "secret7")
        activity.findViewById<View>(R.id.fragment_setup_password_save_button).performClick()
        // Finishing is the only signal the save step completed; the result code is read after it.
        idleUntil { activity.isFinishing }

        // The ordered request list shows that the old password is validated before the change
        // call, and that the change form repeats it alongside the new password twice.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(
            listOf(
                "GET /password/getInfo.json",
                "POST /password/validateOldPassword.json oldPassword=old1",
                "POST /password/change.json oldPassword=old1&password=secret7&passwordAgain=secret7"
            ),
            host.requests
        )
    }
}
