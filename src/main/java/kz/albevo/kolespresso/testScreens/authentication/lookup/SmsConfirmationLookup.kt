/*
 * Gathers lookups for the SMS confirmation flow: the code input, the prompt, timer and resend
 * texts, the phone-entry form and a dialog code field. Most members return a fresh
 * NamedViewMatcher built from an id or a text. Two of them take the text to match from the caller.
 * Two more return NamedViewInteraction.findToast results instead of matchers. Nothing is cached or
 * shared between calls.
 */
package kz.albevo.kolespresso.testScreens.authentication.lookup

import androidx.appcompat.widget.AppCompatImageButton
import kz.albevo.kolespresso.R
import kz.albevo.kolespresso.named.interactions.view.NamedViewInteraction
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.allOf
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.isAssignableFrom
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withId
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withParent
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withText
import kz.albevo.kolespresso.utils.TextUtils

object SmsConfirmationLookup {

    /**
     * Same shape as the toolbar close-button lookup: any AppCompatImageButton whose parent has the
     * action_bar id.
     */
    fun matchesBackButton() = NamedViewMatcher(
        name = "Кнопка Назад",
        matcher = allOf(
            withParent(
                viewMatcher = withId(R.id.action_bar)
            ),
            isAssignableFrom(AppCompatImageButton::class.java)
        )
    )

    fun matchesConfirmationCodeInputField() = NamedViewMatcher(
        name = "Поле ввода кода смс",
        matcher = withId(R.id.layout_sms_confirm_view_code_form_input)
    )

    fun matchesEnterSmsCodeText() = NamedViewMatcher(
        name = "Текст Введите код из SMS",
        matcher = withText(R.string.layout_sms_confirm_message_sent_phone_title)
    )

    /**
     * The label resolves codeTextId through TextUtils at the moment the matcher is built. The id
     * must therefore name an existing string before any view is matched, and the matcher compares
     * against that same resource id.
     */
    fun matchesEnterCodeText(codeTextId: Int) = NamedViewMatcher(
        name = "Текст ${TextUtils().getString(codeTextId)}",
        matcher = withText(codeTextId)
    )

    /**
     * Unlike most members, returns the findToast result for the wrong-code string rather than a
     * NamedViewMatcher. The limit variant below does the same with its own string.
     */
    fun matchesInvalidConfirmationCodeErrorText() = NamedViewInteraction.findToast(
        toastTextId = R.string.layout_sms_confirmation_wrong_code_text
    )

    fun matchesInvalidConfirmationLimitCodeErrorText() = NamedViewInteraction.findToast(
        toastTextId = R.string.layout_sms_confirmation_wrong_code_limit_text
    )

    fun matchesResendSmsCodeButtonTitle() = NamedViewMatcher(
        name = "Текст кнопки Отправить код повторно",
        matcher = withText(R.string.layout_sms_confirm_code_form_send_again_button_text)
    )

    fun matchesSmsCodeRemainingTimeBlock() = NamedViewMatcher(
        name = "Блок с таймером времени для повторного смс",
        matcher = withId(R.id.layout_sms_confirm_view_code_form_remaining_time)
    )

    fun matchesAddPhoneField() = NamedViewMatcher(
        name = "Поле добавления телефона",
        matcher = withId(R.id.layout_sms_confirm_view_phone_form_edit_text)
    )

    fun matchesAddPhoneContinueButton() = NamedViewMatcher(
        name = "Кнопка Продолжить при добавлении телефона",
        matcher = withId(R.id.layout_sms_confirm_view_phone_form_continue_button)
    )

    /**
     * The dialog input has an id distinct from the on-screen code field above, so a test chooses
     * one or the other explicitly.
     */
    fun matchesSmsConfirmationDialogInputField() = NamedViewMatcher(
        name = "Поле ввода кода смс в диалоге",
        matcher = withId(R.id.layout_sms_confirmation_sms_code_edit_text)
    )

    /**
     * Matches a literal string rather than a resource id and embeds that string in the label, so
     * the label carries the exact hint text expected.
     */
    fun matchesSmsHintText(hintText: String) = NamedViewMatcher(
        name = "Текст подсказки: $hintText",
        matcher = withText(hintText)
    )
}
