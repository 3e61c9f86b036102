package kz.albevo.authentication

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.authentication.presentation.AuthActivity
import kz.albevo.authentication.presentation.AuthRouter
import kz.albevo.authentication.presentation.model.PresentationCredential
import kz.albevo.authentication.sms.SmsConfirmationActivity
import kz.albevo.network.model.Auth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import uz.avtoelon.cabinet.LocalApiHost
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.seen
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.launcher.tap
import uz.avtoelon.web.WebActivity

/**
 * In the started app the sign-in screen asks the auth host how the login signs in, then
 * signs in by password or by an SMS code and keeps the credential the host gives.
 * The safety check before the first request is the app's own: with no integrity configuration
 * fetched (as here) it passes the hidden check with an empty token, so no Play Integrity runs.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private var info = """{"login_type":"email"}"""
    private var login = """{"status":"ok","userId":7,"token":"tok7"}"""
    private val host = LocalApiHost().apply { answer = { path -> if (path == "/login.json") login else info } }

    @After
    fun tearDown() {
        stopApp()
        host.close()
        ShadowChoreographer.setPaused(false)
    }

    /** Opens the sign-in screen as AuthRouter's intent does, types [userLogin] and taps Next. */
    private fun enterLogin(userLogin: String, skipSetupPassword: Boolean = false): AuthActivity {
        // The progress bar's endless animation would keep an idle looper busy (see AppStartTest).
        ShadowChoreographer.setPaused(true)
        val context = startApp()
        // The auth host's Retrofit and network manager are made on first use, from this property.
        GlobalContext.get().setProperty("auth_endpoint_property", host.url)
        val activity = Robolectric.buildActivity(AuthActivity::class.java, AuthRouter().createIntent(context, "details", skipSetupPassword)).setup().get()
        activity.findViewById<EditText>(R.id.layout_auth_login_input_field).setText(userLogin)
        val next = activity.findViewById<View>(R.id.layout_auth_login_next_button)
        // The login step shows alone, laid out by the screen's first frame.
        idleUntil { next.width > 0 }
        assertFalse(activity.findViewById<View>(R.id.layout_auth_email_login_button).isShown)
        next.tap()
        idleUntil { host.requests.isNotEmpty() && !activity.authViewModel.progressLiveData.value!! }
        return activity
    }

    private fun AuthActivity.signInWith(password: String) {
        findViewById<EditText>(R.id.layout_auth_email_password_input_field).setText(password)
        val signIn = findViewById<View>(R.id.layout_auth_email_login_button)
        idleUntil { signIn.height > 0 }
        signIn.tap()
        idleUntil { host.requests.size == 2 && !authViewModel.progressLiveData.value!! }
    }

    private fun View.texts(): List<String> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else listOfNotNull((this as? TextView)?.text?.toString())

    private fun storedCredential() = GlobalContext.get().get<CredentialStorage>().read()

    @Test
    fun aLoginThatTakesAPasswordSignsInAndKeepsTheCredential() {
        val activity = enterLogin("me@site.uz")
        // The password step shows alone.
        assertTrue(activity.findViewById<View>(R.id.layout_auth_email_password_input_field).isShown)
        assertFalse(activity.findViewById<View>(R.id.layout_auth_login_next_button).isShown)

        activity.signInWith("secret7")

        assertEquals(
            listOf("POST /getInfoAuth.json? login=me@site.uz&project=avtoelon&restore=0", "POST /login.json login=me@site.uz&password=secret7&project=avtoelon"),
            host.requests
        )
        assertEquals(Credential(7, "tok7"), storedCredential())
        // The API host's requests now carry the token.
        assertEquals(mapOf("X-AUTH-TOKEN" to "tok7"), GlobalContext.get().get<Auth>().credentials)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(PresentationCredential(7, "tok7"), shadowOf(activity).resultIntent.getParcelableExtra<PresentationCredential>("credential"))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aWrongPasswordShowsTheServersMessageAndKeepsTheScreen() {
        login = """{"status":"error","code":12,"message":"Неверный пароль"}"""
        val activity = enterLogin("me@site.uz")

        activity.signInWith("wrong")

        assertTrue("Неверный пароль" in activity.window.decorView.texts())
        // The snackbar shows its message alone: the icon, description, action and count-down are other snackbars' parts.
        val message = activity.findViewById<TextView>(R.id.layout_custom_snack_bar_title_text_view)
        idleUntil { message.seen() }
        assertEquals("Неверный пароль", message.text.toString())
        val parts = listOf(R.id.layout_custom_snack_bar_image_view, R.id.layout_custom_snack_bar_description_text_view,
            R.id.layout_custom_snack_bar_action_button, R.id.layout_custom_snack_bar_counting_progress_bar)
        assertEquals(emptyList<View>(), parts.map { activity.findViewById<View>(it) }.filter { it.isShown })
        assertFalse(activity.isFinishing)
        assertNull(storedCredential())
    }

    @Test
    fun aPhoneLoginSignsInWithTheSmsCode() {
        info = """{"login_type":"phone","nb_chars":4,"retry_after":60}"""
        // As the advert details' contacts gate opens it: no set-password screen after the code.
        val auth = enterLogin("998 90 123 45 67", skipSetupPassword = true)

        val smsIntent = shadowOf(auth).nextStartedActivityForResult
        assertEquals(SmsConfirmationActivity::class.java.name, smsIntent.intent.component!!.className)
        val sms = Robolectric.buildActivity(SmsConfirmationActivity::class.java, smsIntent.intent).setup().get()
        sms.findViewById<EditText>(R.id.layout_sms_confirm_view_code_form_input).setText("1234")
        idleUntil { sms.isFinishing }
        shadowOf(auth).receiveResult(smsIntent.intent, shadowOf(sms).resultCode, shadowOf(sms).resultIntent)

        assertEquals("POST /login.json login=998901234567&code=1234&project=avtoelon", host.requests.last())
        assertEquals(Credential(7, "tok7"), storedCredential())
        assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
        assertEquals("998901234567", shadowOf(auth).resultIntent.getStringExtra("phone"))
    }

    @Test
    fun theAgreementLinkOpensTheTermsOfUse() {
        ShadowChoreographer.setPaused(true)
        val context = startApp()
        val activity = Robolectric.buildActivity(AuthActivity::class.java, AuthRouter().createIntent(context, "details", false)).setup().get()
        val terms = activity.findViewById<TextView>(R.id.activity_auth_terms_of_use_text_view)

        (terms.text as Spanned).getSpans(0, terms.text.length, ClickableSpan::class.java).single().onClick(terms)

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, opened.component!!.className)
        assertTrue(opened.extras!!.keySet().any { opened.extras!!.getString(it).orEmpty().endsWith("/wv/articles/agreement/") })
    }
}
