/*
 * Wraps the password settings screen for tests, with typing, clearing, reading lengths, toggling
 * visibility, reading errors and closing. The new-password and repeat-password blocks reuse the
 * same inner layout, so each edit text, toggle and error view is found by a shared child id plus
 * the id of the container it sits in. Swapping an ancestor id would silently point a helper at the
 * other field. Apart from saveButton, each view is a getter that builds a fresh interaction on
 * every access. The typing methods wait for idle and for the field before typing. The clear
 * methods act at once.
 */
package kz.albevo.kolespresso.viewHelpers.authentication

import androidx.appcompat.widget.AppCompatImageButton
import androidx.test.espresso.ViewInteraction
import androidx.test.espresso.action.ViewActions.clearText
import androidx.test.espresso.matcher.ViewMatchers.isAssignableFrom
import androidx.test.espresso.matcher.ViewMatchers.withId
import androidx.test.espresso.matcher.ViewMatchers.withParent
import kz.albevo.kolespresso.R
import kz.albevo.kolespresso.base.BaseViewHelper

class PasswordHelper : BaseViewHelper() {

    /**
     * Built once at construction, but Espresso still resolves it only when an action or check runs
     * on it.
     */
    val saveButton: ViewInteraction = findViewById(R.id.layout_password_settings_save_password_button)

    fun waitForPasswordSettingsTitle() = waitForView(findViewByText(R.string.activity_password_settings_title))

    /**
     * Same child id as repeatPasswordField; only the ancestor id tells the two inputs apart.
     */
    val newPasswordField: ViewInteraction
        get() = findViewByIdAndAncestor(
            id = R.id.layout_password_text_input_edit_text,
            ancestorId = R.id.layout_password_settings_new_password_text_input
        )

    val repeatPasswordField: ViewInteraction
        get() = findViewByIdAndAncestor(
            id = R.id.layout_password_text_input_edit_text,
            ancestorId = R.id.layout_password_settings_repeat_password_text_input
        )

    fun typeNewPassword(password: String) {
        waitForIdle()
        waitForView(newPasswordField)
        newPasswordField.type(password)
    }

    /**
     * The hidden toggles use the not_visible_view id and the visible toggles use the visible_view
     * id, each scoped by the same input container ancestors as the fields.
     */
    val hiddenNewPasswordToggle: ViewInteraction
        get() = findViewByIdAndAncestor(
            id = R.id.layout_password_settings_password_not_visible_view,
            ancestorId = R.id.layout_password_settings_new_password_text_input
        )

    val hiddenRepeatPasswordToggle: ViewInteraction
        get() = findViewByIdAndAncestor(
            id = R.id.layout_password_settings_password_not_visible_view,
            ancestorId = R.id.layout_password_settings_repeat_password_text_input
        )


    val visibleNewPasswordToggle: ViewInteraction
        get() = findViewByIdAndAncestor(
            id = R.id.layout_password_settings_password_visible_view,
            ancestorId = R.id.layout_password_settings_new_password_text_input
        )

    val visibleRepeatPasswordToggle: ViewInteraction
        get() = findViewByIdAndAncestor(
            id = R.id.layout_password_settings_password_visible_view,
            ancestorId = R.id.layout_password_settings_repeat_password_text_input
        )

    /**
     * Error views sit under their own error_view containers, not under the input containers the
     * fields use.
     */
    val newPasswordErrorView: ViewInteraction
        get() = findViewByIdAndAncestor(
            id = R.id.layout_password_error_text_view,
            ancestorId = R.id.layout_password_settings_new_password_error_view
        )

    val repeatPasswordErrorView: ViewInteraction
        get() = findViewByIdAndAncestor(
            id = R.id.layout_password_error_text_view,
            ancestorId = R.id.layout_password_settings_repeat_password_error_view
        )

    /**
     * Counts the characters of the string getTextFromView returns; if that string is "abc12", this
     * gives 5.
     */
    fun getRepeatPasswordLength() = getTextFromView(repeatPasswordField).length

    fun getNewPasswordLength() = getTextFromView(newPasswordField).length

    /**
     * Has no wait before clearing, so the field must already be on screen.
     */
    fun clearNewPasswordField() = newPasswordField.perform(clearText())

    fun clearRepeatPasswordField() = repeatPasswordField.perform(clearText())

    fun typeRepeatPassword(password: String) {
        waitForIdle()
        waitForView(repeatPasswordField)
        repeatPasswordField.type(password)
    }

    /**
     * The close button is matched by type, as an AppCompatImageButton whose parent has id
     * action_bar, not by an id of its own.
     */
    fun clickOnCloseButton() =
        clickOn(
            findView(
                withParent(withId(R.id.action_bar)),
                isAssignableFrom(AppCompatImageButton::class.java)
            )
        )
}
