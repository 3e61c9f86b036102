/*
 * Supplies named matchers for the login screen: the login and password inputs, their error text,
 * and the button captions. Each call returns a new NamedViewMatcher that pairs a Russian label
 * with an Espresso matcher and keeps no state. Inputs and layouts are matched by id, while button
 * titles are matched by string resource text.
 */
package kz.albevo.kolespresso.testScreens.authentication.lookup

import kz.albevo.kolespresso.R
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withId
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withText
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withViewByIdAndText

object LoginLookup {
    /**
     * Matches any view showing this text, not a specific button id.
     */
    fun matchesContinueButtonTitle() =
        NamedViewMatcher(
            name = "Текст кнопки Продолжить",
            matcher = withText(R.string.activity_auth_next)
        )

    fun matchesDialogSignInButtonTitle() =
        NamedViewMatcher(
            name = "Текст кнопки Войти диалогового окна",
            matcher = withText(R.string.fragment_sign_in_button)
        )

    /**
     * Uses the input-layout id, unlike matchesLoginField, which targets a separate field id.
     */
    fun matchesEmailOrPhoneField() = NamedViewMatcher(
        name = "Поле ввода почты или телефона",
        matcher = withId(R.id.layout_auth_email_input_layout)
    )

    fun matchesEnterButtonTitle() =
        NamedViewMatcher(
            name = "Текст кнопки Войти",
            matcher = withText(R.string.layout_auth_email_login)
        )

    /**
     * textinput_error is the error view id of a Material TextInputLayout. Matching by id alone can
     * hit the error of any field, which is why the name covers both password and login.
     */
    fun matchesErrorMessage() =
        NamedViewMatcher(
            name = "Сообщение об ошибке в поле Пароль и Логин",
            matcher = withId(R.id.textinput_error)
        )

    fun matchesForgotPasswordButtonTitle() =
        NamedViewMatcher(
            name = "Текст кнопки Забыли пароль?",
            matcher = withText(R.string.layout_auth_email_forgot_password)
        )

    /**
     * Id of the button that clears the login input.
     */
    fun matchesLoginClearButton() = NamedViewMatcher(
        name = "Кнопка очистки поля логина",
        matcher = withId(R.id.layout_auth_email_clear)
    )

    fun matchesLoginField() = NamedViewMatcher(
        name = "Поле ввода логина",
        matcher = withId(R.id.layout_auth_login_input_field)
    )

    fun matchesLoginLayout() =
        NamedViewMatcher(
            name = "Вью с полем логина",
            matcher = withId(R.id.activity_auth_login_layout)
        )

    /**
     * Password input matched by its field id.
     */
    fun matchesPasswordField() = NamedViewMatcher(
        name = "Поле ввода пароля",
        matcher = withId(R.id.layout_auth_email_password_input_field)
    )

    /**
     * Narrows the shared error id to the empty-password text, so errors on other fields do not
     * match.
     */
    fun matchesPasswordFieldEmptyError() = NamedViewMatcher(
        name = "Ошибка 'Введите пароль' поля Пароль",
        matcher = withViewByIdAndText(
            viewId = R.id.textinput_error,
            viewTextId = R.string.layout_auth_email_empty_password
        )
    )
}
