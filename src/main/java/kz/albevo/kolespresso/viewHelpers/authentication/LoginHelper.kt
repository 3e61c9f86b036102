/*
 * Wraps the Espresso lookups and actions that tests use on the login screen: typing credentials,
 * stepping through the two-step login and checking the screens that follow. login drives the flow.
 * It types the login, presses next, types the password, scrolls to and presses the enter button,
 * then waits for idle, waiting on each view before acting on it. The fields are ViewInteraction
 * objects made when the helper is built, and Espresso matches them only when an action or check
 * runs. So one instance can reach views that appear later. checkCodeConfirmationScreenAppears
 * wraps its check in an idling resource that is always unregistered afterwards.
 */
package kz.albevo.kolespresso.viewHelpers.authentication

import androidx.test.espresso.IdlingRegistry
import androidx.test.espresso.ViewInteraction
import androidx.test.espresso.action.ViewActions.clearText
import androidx.test.espresso.assertion.ViewAssertions.matches
import kz.albevo.authentication.sms.SmsConfirmationActivity
import kz.albevo.kolespresso.R
import kz.albevo.kolespresso.base.BaseViewHelper
import kz.albevo.kolespresso.customMatchers.hasTextInputLayoutHintText
import kz.albevo.kolespresso.idlingResources.ActivityIdling
import kz.albevo.kolespresso.utils.TextUtils
import org.koin.test.KoinTest

class LoginHelper : BaseViewHelper(), KoinTest {

    val passwordField: ViewInteraction = findViewById(R.id.layout_auth_email_password_input_field)
    val loginField: ViewInteraction = findViewById(R.id.layout_auth_login_input_field)
    val emailInputLayoutField: ViewInteraction = findViewById(R.id.layout_auth_email_input_layout)
    val loginInputLayoutField: ViewInteraction = findViewById(R.id.activity_auth_login_layout)
    val loginClear: ViewInteraction = findViewById(R.id.layout_auth_email_clear)
    /**
     * forgotPasswordButton and passwordRestoreButton are built from the same string resource, so
     * both match the same view.
     */
    val forgotPasswordButton: ViewInteraction = findViewByText(R.string.layout_auth_email_forgot_password)
    val enterButton: ViewInteraction = findViewByText(R.string.layout_auth_email_login)
    val authNextButtonText: ViewInteraction = findViewByText(R.string.activity_auth_next)
    val passwordRestoreButton: ViewInteraction = findViewByText(R.string.layout_auth_email_forgot_password)
    val nextButton: ViewInteraction = findViewById(R.id.layout_auth_login_next_button)

    /**
     * Read from resources on every access; nothing is cached.
     */
    val loginFieldText: String
        get() {
            return TextUtils().getString(R.string.activity_auth_login_hint)
        }

    fun dialogEnterButtonClick() {
        clickOn(findViewByText(R.string.fragment_sign_in_button))
    }

    fun login(login: String, password: String) {
        typeLogin(login)
        // Next is waited on before the click, because after typing the login it may not be ready
        // yet.
        waitForView(nextButton)
        clickOn(nextButton)
        typePassword(password)
        // perform returns the same interaction, so the nested scroll runs first and the wait then
        // targets the scrolled button.
        waitForView(enterButton.perform(nestedScrollToView()))
        clickOn(enterButton)
        // Waits for idle after the final click, so the caller's next step sees the screen that the
        // login leads to.
        waitForIdle()
    }

    fun typeLogin(login: String) {
        waitForIdle()
        waitForView(loginField)
        loginField.type(login)
    }

    fun typePassword(password: String) {
        waitForView(passwordField)
        passwordField.type(password)
    }

    fun cleanLogin() {
        waitForIdle()
        waitForView(loginField)
        loginField.perform(clearText())
    }

    fun checkCodeConfirmationScreenAppears() {
        // The idling resource is tied to SmsConfirmationActivity, so Espresso can hold the check
        // below until that resource reports idle.
        val idling = ActivityIdling(SmsConfirmationActivity::class.java)
        val idlingRegistry = IdlingRegistry.getInstance()
        idlingRegistry.register(idling)
        try {
            checkIsDisplayed(findViewById(R.id.layout_sms_confirm_view_code_form_input))
        } finally {
            idlingRegistry.unregister(idling)
        }
    }

    /**
     * Each access builds a new interaction, so the error view is matched at check time.
     */
    val msgError: ViewInteraction
        get() = findViewById(R.id.textinput_error)

    val snackBarText: ViewInteraction
        get() {
            return findViewById(R.id.snackbar_text)
        }

    /**
     * Returns the checked interaction so callers can chain further checks or actions.
     */
    fun checkHasTextInputLayoutHintText(view: ViewInteraction, hintText: String): ViewInteraction =
        view.check(matches(hasTextInputLayoutHintText(hintText)))
}
