/*
 * Drives the card-payment screens in UI tests through three lookup styles: UiAutomator through
 * `device`, Espresso-Web atoms on web elements found by XPath, name or text, and Espresso checks
 * on native views by resource id. The card form is filled partly by UiAutomator and partly by web
 * atoms. An optional 3-D Secure step waits for the redirect page, then types and submits a code.
 * Success, failure and balance-top-up texts are then matched against fixed Russian strings. Every
 * property is a getter, so each access does a fresh lookup instead of reusing a cached element.
 */
package kz.albevo.kolespresso.viewHelpers

import android.widget.EditText

import androidx.test.espresso.assertion.ViewAssertions.matches
import androidx.test.espresso.matcher.ViewMatchers.isDisplayed
import androidx.test.espresso.web.assertion.WebViewAssertions
import androidx.test.espresso.web.webdriver.DriverAtoms
import androidx.test.espresso.web.webdriver.DriverAtoms.webClick
import androidx.test.espresso.web.webdriver.DriverAtoms.webKeys
import androidx.test.uiautomator.UiSelector

import kz.albevo.kolespresso.R
import kz.albevo.kolespresso.base.BaseViewHelper
import kz.albevo.kolespresso.utils.TextUtils
import kz.albevo.sdk.util.extension.addDecimalSpaces

import org.hamcrest.CoreMatchers

class CardPaymentViewHelper : BaseViewHelper() {

    /**
     * The card number goes through UiAutomator `setText` on the node whose resource id is
     * `cardNumber-CC`. Expiry and CVV are typed with `webKeys` into web inputs found by their
     * placeholder text.
     */
    fun typeCardData(cardNumber: String, cardValidUntil: String, cardCvv: String) {
        cardNumberField.setText(cardNumber)
        cardDateField.perform(webKeys(cardValidUntil))
        cardCvvField.perform(webKeys(cardCvv))
    }

    fun clickSubmitCardDataButton() = findWebViewByXpath("//div[@class='gk-cc-form__pay']//button").perform(webClick())

    fun clickOnPayButton() = findWebViewByText(TextUtils().getString(R.string.pay_button)).click()

    fun clickOnPayWithOtherCard() = findWebViewByText(TextUtils().getString(R.string.other_card_pay_button)).click()

    /**
     * `findObject` with a `UiSelector` returns a `UiObject`, which only resolves the selector when
     * an action such as `setText` runs.
     */
    val cardNumberField
        get() = device.findObject(UiSelector().resourceId("cardNumber-CC"))

    private val cardDateField
        get() = findWebViewByXpath("//*[@placeholder='ММ / ГГ']")

    private val cardCvvField
        get() = findWebViewByXpath("//*[@placeholder='CVV']")

    fun checkNewCardFormDisplayed() {
        cardNumberField.setText("")
    }

    /**
     * Matches by class name, so it resolves to the first `EditText` the selector finds on screen.
     */
    fun get3dsSmsCodeField() = device.findObject(UiSelector().className(EditText::class.java))

    /**
     * Does nothing when `is3ds` is false. Otherwise it waits up to 30_000 ms (30 s) for the
     * redirect text, then up to 30 s for an input field, before typing and submitting the code.
     * The waits only delay the later steps.
     */
    fun submit3dsSmsCode(is3ds: Boolean) {
        if (is3ds) {
            autoRedirectText.waitForExists(30_000)
            get3dsSmsCodeField().waitForExists(30_000)
            type3dsSmsCode()
            clickSubmit3dsSmsCode()
        }
    }

    /**
     * Always types the fixed code `999999` into the web input named `otp`.
     */
    fun type3dsSmsCode() = findWebViewByName("otp").perform(webKeys("999999"))

    fun clickSubmit3dsSmsCode() = findWebViewByXpath("//*[@value='Продолжить оплату']").perform(webClick())

    val autoRedirectText
        get() = device.findObject(UiSelector().textContains("Вы будете перенаправлены"))

    val successTitle
        get() = device.findObject(UiSelector().text("Платёж совершён"))

    fun checkLinkedCardInWebView(linkedCardName: String) = device.findObject(UiSelector().text(linkedCardName))

    /**
     * The amount is turned into a string, formatted by `addDecimalSpaces`, and then expected as a
     * substring of the text of the element whose text contains 'Личный кабинет'.
     */
    fun checkCabinetFilledMessage(balanceAmount: Int) {
        val expectedValue = balanceAmount.toString().addDecimalSpaces()
        findWebViewByXpath("//*[contains(text(),'Личный кабинет')]").check(
            WebViewAssertions.webMatches(
                DriverAtoms.getText(),
                CoreMatchers.containsString("Личный кабинет пополнен на $expectedValue ₸")
            )
        )
    }

    val failedPaymentTitle
        get() = device.findObject(UiSelector().text("Платёж отклонён"))

    /**
     * `reasonText` is a string resource id. The call returns the `exists()` boolean rather than
     * asserting, so the caller decides what a missing text means.
     */
    fun checkReasonText(reasonText: Int?) = device.findObject(UiSelector().text(TextUtils().getString(reasonText!!))).exists()

    val paymentRetryButton
        get() = device.findObject(UiSelector().text("Попробовать ещё раз"))

    fun clickDoneButton() = clickOn(findViewById(R.id.activity_payment_web_done))

    fun checkPaymentSuccessDataDisplayed() {
        findViewById(R.id.fragment_payment_success_title_icon).check(matches(isDisplayed()))
        findViewById(R.id.fragment_payment_success_bottom_sheet_title).check(matches(isDisplayed()))
        findViewById(R.id.fragment_payment_success_medals_image).check(matches(isDisplayed()))
        findViewById(R.id.fragment_payment_success_info_text).check(matches(isDisplayed()))
        findViewById(R.id.fragment_payment_success_title_icon).check(matches(isDisplayed()))
    }

    fun clickGoToCabinetButton() = clickOn(findViewById(R.id.fragment_payment_success_action_button))
}

/**
 * Creates a new helper and runs `func` with it as the receiver, so test steps can call its members
 * without qualification.
 */
fun cardPaymentsWebScreen(func: CardPaymentViewHelper.() -> Unit): CardPaymentViewHelper =
    CardPaymentViewHelper().apply(func)
