/*
 * Page object for the change-password screen. Each method takes a matcher from
 * ChangePasswordLookup and hands it to a BaseScreen helper to click, type or wait.
 */
package kz.albevo.kolespresso.testScreens.authentication.screens

import kz.albevo.kolespresso.base.BaseScreen
import kz.albevo.kolespresso.testScreens.authentication.lookup.ChangePasswordLookup

class ChangePasswordScreen : BaseScreen<ChangePasswordLookup>(ChangePasswordLookup) {
    fun clickOnNextButton() {
        clickOnWithWait(lookup.matchesNextButton())
    }

    fun clickOnSaveButton() {
        clickOnWithWait(lookup.matchesSaveButton())
    }

    /**
     * Calls waitForIdle, then waitForView, then typeText, in that order. The field matcher is
     * built afresh from the lookup for each call. typeNewPassword follows the same steps.
     */
    fun typeCurrentPassword(password: String) {
        waitForIdle()
        waitForView(lookup.matchesCurrentPasswordField())
        typeText(lookup.matchesCurrentPasswordField(), password)
    }

    fun typeNewPassword(password: String) {
        waitForIdle()
        waitForView(lookup.matchesNewPasswordField())
        typeText(lookup.matchesNewPasswordField(), password)
    }

    fun waitForChangePasswordToolbar() {
        waitForView(lookup.matchesChangePasswordToolbar())
    }
}
