/*
 * Page object for the login screen, covering the login and password fields, hint checks, the clear
 * button, error messages and snack bars. Most methods take a matcher from LoginLookup and pass it
 * to BaseScreen helpers, while the snack bar waits build their matchers from NamedViewMatcher
 * instead. The login method chains the single steps into a whole sign-in flow.
 */
package kz.albevo.kolespresso.testScreens.authentication.screens

import kz.albevo.kolespresso.R
import kz.albevo.kolespresso.base.BaseScreen
import kz.albevo.kolespresso.named.interactions.view.NamedViewInteraction
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher
import kz.albevo.kolespresso.testScreens.authentication.lookup.LoginLookup
import kz.albevo.kolespresso.utils.TextUtils

class LoginScreen : BaseScreen<LoginLookup>(LoginLookup) {
    fun checkContinueButtonIsDisplayed() =
        checkIsDisplayed(lookup.matchesContinueButtonTitle())

    /**
     * hintTextId defaults to the activity_auth_phone resource. Its text is fetched with TextUtils
     * and checked through the private helper at the bottom of the class.
     */
    fun checkEmailOrPhoneFieldHint(hintTextId: Int = R.string.activity_auth_phone) =
            checkHasTextInputLayoutHintText(
                    lookup.matchesEmailOrPhoneField(),
                    TextUtils().getString(hintTextId)
            )

    fun checkEnterButtonIsDisplayed() =
        checkIsDisplayed(lookup.matchesEnterButtonTitle())

    fun checkForgotPasswordButtonIsDisplayed() =
        checkIsDisplayed(lookup.matchesForgotPasswordButtonTitle())

    fun checkLoginClearButtonIsDisplayed() =
        checkIsDisplayed(lookup.matchesLoginClearButton())

    fun checkLoginFieldErrorWithText(errorText: String) =
        checkWithText(lookup.matchesErrorMessage(), errorText)

    /**
     * The hint is checked on the login layout matcher, not on the login field matcher that the
     * typing and text checks use.
     */
    fun checkLoginFieldHint() =
        checkHasTextInputLayoutHintText(
            lookup.matchesLoginLayout(),
            TextUtils().getString(R.string.activity_auth_login_hint)
        )

    fun checkLoginFieldWithText(loginText: String) =
        checkWithText(lookup.matchesLoginField(), loginText)

    fun checkPasswordFieldEmptyErrorIsDisplayed() =
        checkIsDisplayed(lookup.matchesPasswordFieldEmptyError())

    fun cleanLogin() {
        waitForView(lookup.matchesLoginField())
        clearText(lookup.matchesLoginField())
    }

    fun clickOnContinueButton() {
        clickOnWithWait(lookup.matchesContinueButtonTitle())
    }

    fun clickOnDialogEnterButton() {
        clickOnWithWait(lookup.matchesDialogSignInButtonTitle())
    }

    fun clickOnEnterButton() {
        clickOnWithWait(lookup.matchesEnterButtonTitle())
    }

    fun clickOnForgotPasswordButton() {
        clickOnWithWait(lookup.matchesForgotPasswordButtonTitle())
    }

    fun clickOnLoginClearButton() {
        clickOnWithWait(lookup.matchesLoginClearButton())
    }

    /**
     * The order matters here. The login is typed and continue is clicked before typePassword,
     * which waits for the password field. The enter button is scrolled to before the click, and
     * waitForIdle runs last, so the caller resumes only after it returns.
     */
    fun login(login: String, password: String) {
        typeLogin(login)
        clickOnContinueButton()
        typePassword(password)
        scrollToField(lookup.matchesEnterButtonTitle())
        clickOnEnterButton()
        waitForIdle()
    }

    fun typeLogin(login: String) {
        waitForView(lookup.matchesLoginField())
        typeText(lookup.matchesLoginField(), login)
    }

    fun typePassword(password: String) {
        waitForView(lookup.matchesPasswordField())
        typeText(lookup.matchesPasswordField(), password)
    }

    fun waitForErrorMessage() {
        waitForView(lookup.matchesErrorMessage())
    }

    fun waitForErrorSnackBarByMessageId(snackBarMessageId: Int) {
        waitForView(NamedViewMatcher.getSnackBarByMessageId(snackBarMessageId))
    }

    fun waitForErrorSnackBarByText(snackBarText: String) {
        waitForView(NamedViewMatcher.getSnackBarByText(snackBarText))
    }

    fun waitForLoginClearButton() {
        waitForView(lookup.matchesLoginClearButton())
    }

    fun waitForLoginField() {
        waitForView(lookup.matchesLoginField())
    }

    fun waitForPasswordField() {
        waitForView(lookup.matchesPasswordField())
    }

    /**
     * Builds a description from a fixed Russian prefix and the hint text, then delegates to the
     * three-argument BaseScreen overload. Both hint checks in this class go through here.
     */
    private fun checkHasTextInputLayoutHintText(viewMatcher: NamedViewMatcher, hintText: String): NamedViewInteraction =
            checkHasTextInputLayoutHintText(
                    viewMatcher,
                    "содержит подсказку $hintText",
                    hintText
            )
}
