/*
 * Drives the card payment screen in tests by combining locators from CardPaymentsLookup with the
 * waiting, typing, clicking and checking helpers of BaseScreen. A run waits for the card number
 * field, types card data, submits, optionally completes 3ds, then waits for the success or failure
 * title.
 */
package kz.albevo.kolespresso.testScreens.payment.screens

import io.qameta.allure.kotlin.Allure

import kz.albevo.kolespresso.base.BaseScreen
import kz.albevo.kolespresso.named.interactions.webview.NamedWebViewInteraction
import kz.albevo.kolespresso.named.namedassert.NamedAssert
import kz.albevo.kolespresso.testScreens.payment.lookup.CardPaymentsLookup
import kz.albevo.sdk.util.extension.addDecimalSpaces

class CardPaymentsScreen : BaseScreen<CardPaymentsLookup>(CardPaymentsLookup) {

    fun clickOnDoneButton() {
        clickOnWithWait(lookup.matchesDoneButton())
    }

    fun checkCabinetFilledMessageWithText(balanceAmount: Int) {
        // The raw integer is formatted with addDecimalSpaces here, so callers pass the plain
        // amount and not a formatted string.
        val filledAmount = balanceAmount.toString().addDecimalSpaces()
        checkWebViewWithText(
            lookup.matchesMyCabinetFilledAmountText(),
            "Личный кабинет пополнен на $filledAmount ₸"
        )
    }

    fun waitForCardNumberFieldExists() {
        uiWaitForView(lookup.matchesUiCardNumberField(), 30000L)
    }

    fun typeCardData(cardNumber: String, cardValidUntil: String, cardCvv: String) {
        // Card number goes through UiAutomator while expiry and CVV are typed into the web view,
        // matching how the lookup finds each field.
        uiSetTextToObject(lookup.matchesUiCardNumberField(), cardNumber)
        typeText(lookup.matchesCardDateField(), cardValidUntil)
        typeText(lookup.matchesCardCvvField(), cardCvv)
    }

    fun clickOnSubmitCardDataButton(): NamedWebViewInteraction =
        clickOn(lookup.matchesSubmitCardDataButton())

    fun submit3dsSmsCode(is3ds: Boolean) {
        // When is3ds is false nothing happens, so callers can always call this after submitting.
        // Otherwise it waits for the redirect notice, then for an input field, before typing the
        // fixed code and pressing continue.
        if (is3ds) {
            uiWaitForView(lookup.matchesUiAutoRedirectText(), 30000L)
            uiWaitForView(lookup.matchesUi3dsSmsCodeField(), 30000L)
            type3dsSmsCode()
            clickOnSubmit3dsSmsCode()
        }
    }

    fun waitForCardPaymentSuccessTitle() {
        uiWaitForView(lookup.matchesUiCardPaymentSuccessText(), 30000L)
    }

    fun checkCardFormIsEmpty() {
        Allure.step("Берется текст из ${lookup.matchesUiCardNumberField()}") {
            // The field text is read inside the Allure step, so the read and the check appear
            // together in the report.
            val actualCardNumberFieldText = lookup.matchesUiCardNumberField().uiObject.text
            NamedAssert.assertEquals(actualCardNumberFieldText, "")
        }
    }

    fun waitForFailedPaymentTitle() {
        // No timeout is passed, so uiWaitForView falls back to its default instead of the 30000
        // used by the other waits.
        uiWaitForView(lookup.matchesUiFailedPaymentTitle())
    }

    fun checkReasonTextExists(reasonTextId: Int) {
        checkUiObjectExists(lookup.matchesUiReasonText(reasonTextId))
    }

    fun clickOnPaymentRetryButton() = uiClickOnObject(lookup.matchesUiPaymentRetryText())

    fun clickOnPayButton() = uiClickOnObject(lookup.matchesUiPayText())

    fun clickOnPayWithOtherCard() = uiClickOnObject(lookup.matchesUiPayWithOtherCardText())

    fun waitForLinkedCardInWebView(linkedCardName: String) {
        uiWaitForView(lookup.matchesUiLinkedCardText(linkedCardName))
    }

    private fun type3dsSmsCode() = typeText(lookup.matches3dsSmsCodeField(), "999999")

    private fun clickOnSubmit3dsSmsCode() = clickOn(lookup.matchesSubmit3dsSmsCodeButton())
}
