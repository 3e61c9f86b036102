package uz.avtoelon.auth

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import java.time.Duration
import kz.albevo.authentication.R as AuthR
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.authentication.password.presentation.PasswordSettingsActivity
import kz.albevo.authentication.presentation.AuthActivity
import kz.albevo.authentication.presentation.AuthRouter
import kz.albevo.authentication.settings.phone.PhoneSettingsActivity
import kz.albevo.authentication.settings.phone.PhoneSettingsRouter
import kz.albevo.authentication.sms.SmsConfirmationActivity
import kz.albevo.sdk.api.models.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import uz.avtoelon.R
import uz.avtoelon.cabinet.presentation.CABINET_UNAUTHORIZED_LOGIN_BUTTON_TEST_TAG
import uz.avtoelon.cabinet.presentation.CabinetUnauthorizedFragment
import uz.avtoelon.favorite.domain.FavoritesRepository
import uz.avtoelon.launcher.all
import uz.avtoelon.launcher.composeNodes
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.openMainScreen
import uz.avtoelon.launcher.seen
import uz.avtoelon.launcher.serverRequest
import uz.avtoelon.launcher.serverToken
import uz.avtoelon.launcher.smsCode
import uz.avtoelon.launcher.shownTexts
import uz.avtoelon.launcher.startOnServer
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.launcher.tap
import uz.avtoelon.main.MainActivity
import uz.avtoelon.settings.logout.LogOutDialogFragment

/**
 * The account's jobs in the started app on the backend stand-in, user 1 signing in on the app's own
 * screen: favourites made before sign-in become the user's; log-out restarts the main
 * screen signed out; a forgotten password is replaced through an SMS code on the sign-in that
 * the Profile tab's Login opens, and Back on the code screen of a sign-in returns to it; a wrong code
 * when adding a phone shows the server's text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen, on which the list shows more than its first card
class AccountOnServerTest {

    @After
    fun tearDown() {
        stopApp()
        ShadowChoreographer.setPaused(false)
    }

    private fun http(method: String, path: String, form: String? = null, token: String? = null) =
        serverRequest(method, path, form?.toByteArray(), "application/x-www-form-urlencoded", token)

    /** The sign-in screen of [intent], at its password step for user 1. */
    private fun passwordStep(context: Application, intent: Intent = AuthRouter().createIntent(context, "profile", false)): AuthActivity {
        val auth = Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()
        auth.findViewById<EditText>(AuthR.id.layout_auth_login_input_field).setText(USER)
        val next = auth.findViewById<View>(AuthR.id.layout_auth_login_next_button)
        // The screen's first frame lays it out.
        idleUntil { next.width > 0 }
        next.tap()
        idleUntil { auth.findViewById<View>(AuthR.id.layout_auth_email_login_button).let { it.isShown && it.height > 0 } }
        return auth
    }

    /** Signs user 1 in on the app's own screen. */
    private fun signIn(context: Application, password: String = "secret1") {
        val auth = passwordStep(context)
        auth.findViewById<EditText>(AuthR.id.layout_auth_email_password_input_field).setText(password)
        auth.findViewById<View>(AuthR.id.layout_auth_email_login_button).tap()
        idleUntil { User.getCurrentUser() != null && GlobalContext.get().get<CredentialStorage>().read() != null }
    }

    /** The sign-in that the Profile tab's Login opens on the main screen, signed out. */
    private fun profileLogin(context: Application): Intent {
        // Notifications are allowed on this device, so the main screen asks for nothing.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val main = openMainScreen(context)
        main.findViewById<View>(R.id.bottom_navigation_menu_cabinet).performClick()
        val login = { main.window.decorView.composeNodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == CABINET_UNAUTHORIZED_LOGIN_BUTTON_TEST_TAG } }
        idleUntil { login() != null }
        login()!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        return shadowOf(main).nextStartedActivityForResult.intent
    }


    private fun token() = GlobalContext.get().get<CredentialStorage>().read()!!.token

    private fun View.editText(): EditText? =
        this as? EditText ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).editText() } }

    /** Starts the activity that [from] started (for a result, when it did), and gives it. */
    private fun <T : Activity> Activity.started(type: Class<T>): Pair<T, Intent> {
        val intent = shadowOf(this).nextStartedActivityForResult?.intent ?: shadowOf(this).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get() to intent
    }

    @Test
    fun favouritesMadeBeforeSignInBecomeTheUsersAndShow() {
        val context = startOnServer()
        val main = openMainScreen(context)
        // Two adverts made favourite on this installation, as the heart button saves them.
        GlobalContext.get().get<FavoritesRepository>().saveFavoriteAdverts(listOf(102L, 106L))
        main.findViewById<View>(R.id.bottom_navigation_menu_favorite).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        signIn(context)
        val all = "/ru/favorites/all?limit=20&offset=0"
        idleUntil { "\"nbTotal\":2" in http("GET", all, token = token()) }
        val titles = Regex("\"title\":\"([^\"]+)\"(?!,\"value\")").findAll(http("GET", all, token = token())).map { it.groupValues[1] }.toList()
        idleUntil { titles.all { it in main.window.decorView.shownTexts() } }

        assertEquals(2, titles.size)
        assertTrue(main.window.decorView.shownTexts().toString(), titles.all { it in main.window.decorView.shownTexts() })
        // The survey that the stand-in offers the signed-in user is closed, so no sheet outlives this app.
        main.supportFragmentManager.all().filterIsInstance<DialogFragment>().forEach { it.dismissNow() }
    }

    @Test
    fun logOutRestartsTheMainScreenSignedOut() {
        val context = startOnServer()
        signIn(context)
        val main = openMainScreen(context)
        main.findViewById<View>(R.id.bottom_navigation_menu_cabinet).performClick()
        idleUntil { main.findViewById<View>(R.id.layout_cabinet_phone_and_settings_setting_button)?.isShown == true }
        main.findViewById<View>(R.id.layout_cabinet_phone_and_settings_setting_button).performClick()
        idleUntil { main.findViewById<View>(R.id.fragment_settings_log_out_container)?.isShown == true }

        main.findViewById<View>(R.id.fragment_settings_log_out_container).performClick()
        idleUntil { main.supportFragmentManager.all().any { it is LogOutDialogFragment } }
        val dialog = main.supportFragmentManager.all().filterIsInstance<LogOutDialogFragment>().single()
        (dialog.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { GlobalContext.get().get<CredentialStorage>().read() == null && shadowOf(main).peekNextStartedActivity() != null }

        val restart = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        val again = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        again.findViewById<View>(R.id.bottom_navigation_menu_cabinet).performClick()
        idleUntil { again.supportFragmentManager.fragments.any { tab -> tab.isVisible && tab.childFragmentManager.fragments.any { it is CabinetUnauthorizedFragment } } }
        assertTrue(again.supportFragmentManager.fragments.any { tab -> tab.isVisible && tab.childFragmentManager.fragments.any { it is CabinetUnauthorizedFragment } })
    }

    @Test
    fun aForgottenPasswordIsReplacedThroughAnSmsCode() {
        val context = startOnServer()
        val auth = passwordStep(context, profileLogin(context))
        // A typed password is emptied by its clear button.
        auth.findViewById<EditText>(AuthR.id.layout_auth_email_password_input_field).setText("typo")
        idleUntil { auth.findViewById<View>(AuthR.id.layout_auth_password_clear).height > 0 }
        auth.findViewById<View>(AuthR.id.layout_auth_password_clear).tap()
        assertEquals("", auth.findViewById<EditText>(AuthR.id.layout_auth_email_password_input_field).text.toString())
        val code = smsCode(USER) {
            auth.findViewById<View>(AuthR.id.layout_auth_email_forgot_pass_button).tap()
            idleUntil { shadowOf(auth).peekNextStartedActivityForResult() != null }
        }
        val (sms, smsIntent) = auth.started(SmsConfirmationActivity::class.java)
        sms.findViewById<EditText>(AuthR.id.layout_sms_confirm_view_code_form_input).setText(code)
        idleUntil { shadowOf(sms).peekNextStartedActivityForResult() != null }
        val (password, passwordIntent) = sms.started(PasswordSettingsActivity::class.java)
        // Both fields show, each with its hint.
        val fields = listOf(AuthR.id.layout_password_settings_new_password_text_input, AuthR.id.layout_password_settings_repeat_password_text_input)
            .map { password.findViewById<View>(it).editText()!! }
        idleUntil { fields.all { it.seen() } }
        assertEquals(listOf(AuthR.string.layout_settings_new_password_hint, AuthR.string.layout_settings_repeat_password_hint).map(context::getString),
            fields.filter { it.seen() }.map { it.hint?.toString() })
        /** Types [newPassword] in both fields, then taps Save. */
        fun save(newPassword: String) {
            password.findViewById<View>(AuthR.id.layout_password_settings_new_password_text_input).editText()!!.setText(newPassword)
            password.findViewById<View>(AuthR.id.layout_password_settings_repeat_password_text_input).editText()!!.setText(newPassword)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            password.findViewById<View>(AuthR.id.layout_password_settings_save_password_button).tap()
        }
        val refused = context.getString(AuthR.string.activity_settings_error_password_is_less)
        save("abc")
        idleUntil { refused in password.window.decorView.shownTexts() }
        assertTrue(password.window.decorView.shownTexts().toString(), refused in password.window.decorView.shownTexts() && !password.isFinishing)
        // The new password's toggle shows it as typed.
        val newPassword = password.findViewById<View>(AuthR.id.layout_password_settings_new_password_text_input)
        newPassword.findViewById<View>(AuthR.id.layout_password_settings_password_not_visible_view).tap()
        assertEquals(InputType.TYPE_CLASS_TEXT, newPassword.editText()!!.inputType)
        save("newpass7")
        idleUntil { password.isFinishing }
        // The success toast goes while its window is this test's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        try {
            shadowOf(sms).receiveResult(passwordIntent, shadowOf(password).resultCode, shadowOf(password).resultIntent)
            idleUntil { sms.isFinishing }
            shadowOf(auth).receiveResult(smsIntent, shadowOf(sms).resultCode, shadowOf(sms).resultIntent)
            assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)

            // User 1 signs in with the new password, as another client does: this device's sign-in keeps the restore's
            // code for the login and asks for that code, not the password, until a new one may be sent a minute on.
            assertNotNull(serverToken("login=$USER&password=newpass7"))
        } finally {
            // Other tests of this JVM sign user 1 in with the seeded password.
            val token = serverToken("login=$USER&password=newpass7")
            if (token != null) http("POST", "/password/change.json", "oldPassword=newpass7&password=secret1&passwordAgain=secret1", token)
        }
    }

    @Test
    fun backOnTheCodeScreenReturnsToSignInAndASecondTrySignsIn() {
        val context = startOnServer()
        val auth = Robolectric.buildActivity(AuthActivity::class.java, profileLogin(context)).setup().get()
        val login = auth.findViewById<EditText>(AuthR.id.layout_auth_login_input_field)
        login.setText("typo")
        idleUntil { auth.findViewById<View>(AuthR.id.layout_auth_login_input_field_clear).height > 0 }
        auth.findViewById<View>(AuthR.id.layout_auth_login_input_field_clear).tap()
        assertEquals("", login.text.toString())
        /** Next with user 3, who has no password, opens the code screen. */
        fun codeScreen(): Pair<SmsConfirmationActivity, Intent> {
            login.setText("nodira@example.com")
            auth.findViewById<View>(AuthR.id.layout_auth_login_next_button).tap()
            idleUntil { shadowOf(auth).peekNextStartedActivityForResult() != null }
            return auth.started(SmsConfirmationActivity::class.java)
        }
        lateinit var firstTry: Pair<SmsConfirmationActivity, Intent>
        val code = smsCode("nodira@example.com") { firstTry = codeScreen() }
        val (first, firstIntent) = firstTry
        first.onBackPressed()
        shadowOf(auth).receiveResult(firstIntent, shadowOf(first).resultCode, shadowOf(first).resultIntent)
        idleUntil { auth.findViewById<View>(AuthR.id.layout_auth_login_next_button).isShown }
        assertTrue(auth.window.decorView.shownTexts().toString(), auth.findViewById<View>(AuthR.id.layout_auth_login_next_button).isShown && !auth.isFinishing)

        // The second try's screen waits for the SMS already sent (its resend is a minute away).
        val (sms, smsIntent) = codeScreen()
        sms.findViewById<EditText>(AuthR.id.layout_sms_confirm_view_code_form_input).setText(code)
        idleUntil { sms.isFinishing }
        shadowOf(auth).receiveResult(smsIntent, shadowOf(sms).resultCode, shadowOf(sms).resultIntent)
        idleUntil { GlobalContext.get().get<CredentialStorage>().read() != null }
        assertEquals(3L, GlobalContext.get().get<CredentialStorage>().read()!!.userId)
    }

    @Test
    fun aWrongCodeWhenAddingAPhoneShowsTheServersText() {
        val context = startOnServer()
        signIn(context)
        val phones = Robolectric.buildActivity(PhoneSettingsActivity::class.java, PhoneSettingsRouter().createIntent(context)).setup().get()
        // The screen lists the user's phone, with Add below.
        val number = { phones.findViewById<TextView>(AuthR.id.layout_item_phone_settings_number) }
        idleUntil { (number()?.height ?: 0) > 0 }
        assertEquals("+998 90 123 45 67", number()?.text.toString())
        phones.findViewById<View>(AuthR.id.activity_phone_settings_add_phone).tap()
        val (sms, _) = phones.started(SmsConfirmationActivity::class.java)
        sms.findViewById<EditText>(AuthR.id.layout_sms_confirm_view_phone_form_edit_text).setText("998907654321")
        val code = smsCode("998907654321") {
            sms.findViewById<View>(AuthR.id.layout_sms_confirm_view_phone_form_continue_button).performClick()
            idleUntil { sms.findViewById<View>(AuthR.id.layout_sms_confirm_view_code_form_input).isShown }
        }

        sms.findViewById<EditText>(AuthR.id.layout_sms_confirm_view_code_form_input).setText(code.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
        idleUntil { sms.findViewById<View>(AuthR.id.layout_sms_confirmation_view_error_text).isShown }

        assertTrue(sms.window.decorView.shownTexts().toString(), "Неверный код" in sms.window.decorView.shownTexts())
        assertTrue(!sms.isFinishing)
    }

    private companion object {
        const val USER = "aziz@example.com"
    }
}
