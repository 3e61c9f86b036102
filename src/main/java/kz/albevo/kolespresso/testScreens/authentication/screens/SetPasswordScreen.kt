/*
 * Page object for the set-password screen in UI tests: each public method wraps one BaseScreen
 * action (check, click, clear, type or wait) around a matcher from SetPasswordLookup. The
 * top-level setPasswordScreen builder runs a block of these calls inside one Allure report step.
 * The screen keeps no state of its own, and every call looks its view up again. Length checks read
 * field text through private helpers and compare only counts, and typing waits for the target
 * field before entering text.
 */
package kz.albevo.kolespresso.testScreens.authentication.screens

import io.qameta.allure.kotlin.Allure

import kz.albevo.kolespresso.base.BaseScreen
import kz.albevo.kolespresso.named.interactions.view.NamedViewInteraction
import kz.albevo.kolespresso.named.namedassert.NamedAssert
import kz.albevo.kolespresso.testScreens.authentication.lookup.SetPasswordLookup

class SetPasswordScreen : BaseScreen<SetPasswordLookup>(SetPasswordLookup) {

    fun checkHiddenNewPasswordViewDoesNotExist() = checkDoesNotExist(SetPasswordLookup.matchesHiddenNewPasswordView())

    fun checkHiddenRepeatPasswordViewDoesNotExist() = checkDoesNotExist(SetPasswordLookup.matchesHiddenRepeatPasswordView())

    fun checkNewPasswordErrorIsNotDisplayed() = checkIsNotDisplayed(SetPasswordLookup.matchesNewPasswordErrorView())

    /**
     * Int variant of checkWithText, used for the error label, whereas the field checks pass a
     * String.
     */
    fun checkNewPasswordErrorWithText(passwordId: Int) =
        checkWithText(SetPasswordLookup.matchesNewPasswordErrorView(), passwordId)

    fun checkNewPasswordFieldWithText(password: String) =
        checkWithText(SetPasswordLookup.matchesNewPasswordField(), password)

    /**
     * Only lengths are compared, so any text of the same length passes: expecting "xyz9" while the
     * field holds "abc1" gives 4 == 4.
     */
    fun checkNewPasswordLengthFromField(password: String) {
        Allure.step("Сравнивается длина пароля в поле Новый пароль") {
            // The field's current text length is the first argument and the expected length the
            // second.
            NamedAssert.assertEquals(getNewPasswordLength(), password.length)
        }
    }

    fun checkRepeatPasswordErrorIsNotDisplayed() =
        checkIsNotDisplayed(SetPasswordLookup.matchesRepeatPasswordErrorView())

    fun checkRepeatPasswordErrorWithText(passwordId: Int) =
        checkWithText(SetPasswordLookup.matchesRepeatPasswordErrorView(), passwordId)

    fun checkRepeatPasswordFieldWithText(password: String) =
        checkWithText(SetPasswordLookup.matchesRepeatPasswordField(), password)

    fun checkRepeatPasswordLengthFromField(password: String) {
        Allure.step("Сравнивается длина пароля в поле Повторить пароль") {
            NamedAssert.assertEquals(getRepeatPasswordLength(), password.length)
        }
    }

    fun clearNewPasswordField() = clearText(SetPasswordLookup.matchesNewPasswordField())

    fun clearRepeatPasswordField() = clearText(SetPasswordLookup.matchesRepeatPasswordField())

    fun clickOnCloseButton() = clickOnWithWait(SetPasswordLookup.matchesCloseButton())

    fun clickOnHiddenNewPasswordView() = clickOnWithWait(SetPasswordLookup.matchesHiddenNewPasswordView())

    fun clickOnHiddenRepeatPasswordView() = clickOnWithWait(SetPasswordLookup.matchesHiddenRepeatPasswordView())

    fun clickOnRepeatPasswordField() = clickOnWithWait(SetPasswordLookup.matchesRepeatPasswordField())

    fun clickOnSaveButton() = clickOnWithWait(SetPasswordLookup.matchesSaveButton())

    fun clickOnVisibleNewPasswordView() = clickOnWithWait(SetPasswordLookup.matchesVisibleNewPasswordView())

    fun clickOnVisibleRepeatPasswordView() = clickOnWithWait(SetPasswordLookup.matchesVisibleRepeatPasswordView())

    /**
     * Waiting for idle and then for the field before typing keeps the input from being sent before
     * the field is on screen.
     */
    fun typeNewPassword(password: String) {
        waitForIdle()
        waitForView(SetPasswordLookup.matchesNewPasswordField())
        typeText(SetPasswordLookup.matchesNewPasswordField(), password)
    }

    fun typeRepeatPassword(password: String) {
        waitForIdle()
        waitForView(SetPasswordLookup.matchesRepeatPasswordField())
        typeText(SetPasswordLookup.matchesRepeatPasswordField(), password)
    }

    fun waitForNewPasswordError() = waitForView(SetPasswordLookup.matchesNewPasswordErrorView())

    fun waitForSetPasswordToolbar() = waitForView(SetPasswordLookup.matchesSetPasswordToolbar())

    /**
     * Builds a fresh view interaction on each call, so the length reflects the field text at the
     * moment of the check.
     */
    private fun getNewPasswordLength(): Int {
        return getTextFromView(NamedViewInteraction.onView(SetPasswordLookup.matchesNewPasswordField())).length
    }

    private fun getRepeatPasswordLength(): Int {
        return getTextFromView(NamedViewInteraction.onView(SetPasswordLookup.matchesRepeatPasswordField())).length
    }
}

/**
 * Runs func on a new screen inside an Allure step, so every action in the block is reported under
 * that step, and returns the screen.
 */
fun setPasswordScreen(func: SetPasswordScreen.() -> Unit): SetPasswordScreen =
    Allure.step("На экране установки пароля") {
        SetPasswordScreen().also(func)
    }
