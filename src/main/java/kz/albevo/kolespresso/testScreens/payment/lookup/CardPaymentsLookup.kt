/*
 * Builds named locators for the card payment flow, each pairing a label with one way to find a
 * control. Web form fields and buttons go through NamedWebViewInteraction by XPath or element name
 * with waiting. Native screen texts go through UiAutomator NamedUiObject by id, exact text, text
 * fragment or class, and the done button uses a matcher by resource id. Every call creates a new
 * locator and the object holds no state, so CardPaymentsScreen can ask for the same control as
 * often as it needs.
 */
package kz.albevo.kolespresso.testScreens.payment.lookup

import android.widget.EditText

import kz.albevo.kolespresso.R
import kz.albevo.kolespresso.named.interactions.webview.NamedWebViewInteraction
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withId
import kz.albevo.kolespresso.named.uiautomator.NamedUiObject
import kz.albevo.kolespresso.named.uiautomator.NamedUiObject.Companion.withUiViewByClass
import kz.albevo.kolespresso.named.uiautomator.NamedUiObject.Companion.withUiViewById
import kz.albevo.kolespresso.named.uiautomator.NamedUiObject.Companion.withUiViewByText
import kz.albevo.kolespresso.named.uiautomator.NamedUiObject.Companion.withUiViewByTextContains
import kz.albevo.kolespresso.utils.TextUtils

object CardPaymentsLookup {
    fun matchesCardDateField(): NamedWebViewInteraction {
        // Finds the expiry field by its placeholder attribute, not by id, so a changed placeholder
        // in the page breaks this lookup.
        return NamedWebViewInteraction.withWebViewByXpathWithWait("Поле срока годности карты", "//*[@placeholder='ММ / ГГ']")
    }

    fun matchesDoneButton(): NamedViewMatcher {
        return NamedViewMatcher("Кнопка Готово", withId(R.id.activity_payment_web_done))
    }

    fun matchesUiReasonText(reasonTextId: Int): NamedUiObject {
        // The string resource is resolved twice, once for the label and once for exact text
        // matching, so both are always the same resource string.
        return NamedUiObject("Текст ${TextUtils().getString(reasonTextId)}", withUiViewByText(TextUtils().getString(reasonTextId)))
    }

    fun matchesUiLinkedCardText(linkedCardName: String): NamedUiObject {
        // Matches on a text fragment, so the card name is still found when it is only part of a
        // longer text.
        return NamedUiObject("Имя привязанной карты $linkedCardName", withUiViewByTextContains(linkedCardName))
    }

    fun matchesUiFailedPaymentTitle(): NamedUiObject {
        return NamedUiObject("Текст Платёж отклонён", withUiViewByText("Платёж отклонён"))
    }

    fun matchesUiCardPaymentSuccessText(): NamedUiObject {
        return NamedUiObject("Текст Платёж совершён", withUiViewByText("Платёж совершён"))
    }

    fun matchesUiPaymentRetryText(): NamedUiObject {
        return NamedUiObject("Текст Попробовать ещё раз", withUiViewByText("Попробовать ещё раз"))
    }

    fun matchesUiPayText(): NamedUiObject {
        return NamedUiObject("Текст Оплатить", withUiViewByText(TextUtils().getString(R.string.pay_button)))
    }

    fun matchesUiPayWithOtherCardText(): NamedUiObject {
        return NamedUiObject("Текст Оплатить другой картой", withUiViewByText(TextUtils().getString(R.string.other_card_pay_button)))
    }

    fun matchesUiCardNumberField(): NamedUiObject {
        // The card number field is reached through UiAutomator by resource id, unlike the expiry
        // and CVV fields, which are found inside the web view.
        return NamedUiObject("Поле ввода номера карты", withUiViewById("cardNumber-CC"))
    }

    fun matchesMyCabinetFilledAmountText(): NamedWebViewInteraction {
        // Only requires some element containing this phrase; the full amount sentence is compared
        // in CardPaymentsScreen.checkCabinetFilledMessageWithText.
        return NamedWebViewInteraction.withWebViewByXpathWithWait("Текст о пополнении Личного кабинета", "//*[contains(text(),'Личный кабинет')]")
    }

    fun matchesSubmitCardDataButton(): NamedWebViewInteraction {
        return NamedWebViewInteraction.withWebViewByXpathWithWait("Кнопка отправить данные карты", "//div[@class='gk-cc-form__pay']//button")
    }

    fun matches3dsSmsCodeField(): NamedWebViewInteraction {
        return NamedWebViewInteraction.withWebViewByNameWithWait("Поле для подтверждения смс кода для 3ds", "otp")
    }

    fun matchesUiAutoRedirectText(): NamedUiObject {
        return NamedUiObject("Текст Вы будете перенаправлены", withUiViewByTextContains("Вы будете перенаправлены"))
    }

    fun matchesUi3dsSmsCodeField(): NamedUiObject {
        // Matches by class alone, so any EditText on screen satisfies it; the screen waits on it,
        // while typing the code goes through matches3dsSmsCodeField.
        return NamedUiObject("Вью по классу EditText", withUiViewByClass(EditText::class.java))
    }

    fun matchesSubmit3dsSmsCodeButton(): NamedWebViewInteraction {
        return NamedWebViewInteraction.withWebViewByXpathWithWait("Кнопка отправить 3ds смс код", "//*[@value='Продолжить оплату']")
    }

    fun matchesCardCvvField(): NamedWebViewInteraction {
        return NamedWebViewInteraction.withWebViewByXpathWithWait("Поле для cvv", "//*[@placeholder='CVV']")
    }
}
