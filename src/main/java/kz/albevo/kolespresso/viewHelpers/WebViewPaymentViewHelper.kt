/*
 * Drives and checks the web-view pages for non-card payment methods in UI tests.
 * `checkWebViewLoaded` picks a page check from the method's name resource id, and
 * `checkOtherMethodWebViewLoaded` picks one from an integer index. The qiwi, activ and beeline
 * checks share the same steps: look up the service icon, type a fixed phone number, then require
 * the pay button text to equal "Оплатить <amount> ₸". The info-page checks assert the native
 * toolbar title with Espresso and a fixed instruction text with UiAutomator. Kotlin `check` throws
 * `IllegalStateException` whenever a required text is absent or differs.
 */
package kz.albevo.kolespresso.viewHelpers

import androidx.appcompat.widget.AppCompatTextView
import androidx.test.espresso.assertion.ViewAssertions.matches
import androidx.test.espresso.matcher.ViewMatchers.isAssignableFrom
import androidx.test.espresso.matcher.ViewMatchers.withId
import androidx.test.espresso.matcher.ViewMatchers.withParent
import androidx.test.espresso.matcher.ViewMatchers.withText
import androidx.test.espresso.web.webdriver.DriverAtoms.webKeys
import androidx.test.uiautomator.UiSelector

import kz.albevo.kolespresso.R
import kz.albevo.kolespresso.base.BaseViewHelper
import kz.albevo.sdk.util.extension.addDecimalSpaces

class WebViewPaymentViewHelper : BaseViewHelper() {

    fun typePhoneInWebView(phone: String) = findWebViewByName("phone").perform(webKeys(phone))

    val qiwiLoginField
        get() = device.findObject(UiSelector().resourceId("login"))

    fun getQiwiTitleField(projectTitle: String) = device.findObject(UiSelector().textContains(projectTitle))

    /**
     * Finds the `AppCompatTextView` whose parent is the payment toolbar and asserts that its text
     * equals the given string resource.
     */
    fun checkToolbarName(paymentMethodName: Int) = findView(
        withParent(withId(R.id.activity_payment_web_toolbar)),
        isAssignableFrom(AppCompatTextView::class.java)
    ).check(matches(withText(paymentMethodName)))

    fun checkKaspiLoginPageDisplayed() {
        findWebViewByXpath("//*[contains(text(),'Вход/Регистрация')]")
    }

    /**
     * `compareTo(...) == 0` demands exact equality, so any extra or missing characters fail the
     * check. `check` then throws `IllegalStateException`.
     */
    fun checkQiwiPageLoaded(balanceAmount: Int) {
        getPaymentServiceWebIcon("qiwi")
        findWebViewByName("phone").perform(webKeys("7000000000"))
        val expectedValue = balanceAmount.toString().addDecimalSpaces()
        check(webViewPayButton.getText().compareTo("Оплатить $expectedValue ₸") == 0)
    }

    fun checkActivPageLoaded(balanceAmount: Int) {
        getPaymentServiceWebIcon("activ")
        findWebViewByName("phone").perform(webKeys("7000000000"))
        val expectedValue = balanceAmount.toString().addDecimalSpaces()
        check(webViewPayButton.getText().compareTo("Оплатить $expectedValue ₸") == 0)
    }

    fun checkBeelinePageLoaded(balanceAmount: Int) {
        getPaymentServiceWebIcon("beeline")
        findWebViewByName("phone").perform(webKeys("7000000000"))
        val expectedValue = balanceAmount.toString().addDecimalSpaces()
        check(webViewPayButton.getText().compareTo("Оплатить $expectedValue ₸") == 0)
    }

    /**
     * Only the kaspi, qiwi and beeline ids get their own branch. Every other id, including
     * unrelated resource ids, runs the activ check.
     */
    fun checkWebViewLoaded(paymentMethodName: Int, balanceAmount: Int) {
        when (paymentMethodName) {
            R.string.kaspi -> {
                checkKaspiLoginPageDisplayed()
            }
            R.string.qiwi -> {
                checkQiwiPageLoaded(balanceAmount)
            }
            R.string.beeline -> {
                checkBeelinePageLoaded(balanceAmount)
            }
            else -> {
                checkActivPageLoaded(balanceAmount)
            }
        }
    }

    fun clickWebViewPayButton() = webViewPayButton.click()

    /**
     * The range `0..5` is inclusive, so it covers six inputs, `sms-code-inp0` through
     * `sms-code-inp5`, and each gets the digit "1".
     */
    fun typeSmsCode() {
        for (i in 0..5) {
            findWebViewById("sms-code-inp$i").perform(webKeys("1"))
        }
    }

    /**
     * Returns a boolean instead of asserting, and uses a substring match on the text.
     */
    fun checkPaymentSuccessMessage() =
        device.findObject(UiSelector().textContains("Платёж совершён")).exists()

    fun clickDoneButton() =
        device.findObject(UiSelector().resourceId("kz.krisha.dev:id/activity_payment_web_done")).click()

    fun clickGoToCabinetButton() = clickOn(findViewById(R.id.fragment_payment_success_action_button))

    // 0 is internet banking, 1 is terminals, anything else is offices
    fun checkOtherMethodWebViewLoaded(otherMethod: Int) {
        // Any value other than 0 or 1, negatives included, leads to the offices page check.
        when (otherMethod) {
            0 -> {
                checkIbankPageLoaded()
            }
            1 -> {
                checkTerminalPageLaoded()
            }
            else -> {
                checkOfficePageLoaded()
            }
        }
    }

    fun checkIbankPageLoaded() {
        checkToolbarName(R.string.ibank)
        // The text must match exactly, so a change in punctuation or wording on the page makes
        // `check` throw.
        check(device.findObject(UiSelector().text("1. Зайдите в личный кабинет на сайте вашего банка:")).exists())
    }

    fun checkTerminalPageLaoded() {
        checkToolbarName(R.string.terminals)
        // The expected text ends with a space, and UiSelector `text` needs an exact match, so that
        // trailing space must be present on screen.
        check(device.findObject(UiSelector().text("Вы можете пополнить счёт в терминале платежных систем ")).exists())
    }

    fun checkOfficePageLoaded() {
        checkToolbarName(R.string.offices)
        check(device.findObject(UiSelector().text("В наших отделениях вы можете пополнить счет без комиссии.")).exists())
    }

    /**
     * Matches the first web element whose text contains "Оплатить". It is looked up again on every
     * access.
     */
    private val webViewPayButton
        get() = findWebViewByTextContains("Оплатить")

    /**
     * `name()` matches the SVG `use` element by its local name. `@*` lets any attribute hold the
     * reference; for example, "qiwi" gives '#icon-qiwi-regular'.
     */
    private fun getPaymentServiceWebIcon(webIconName: String) =
        findWebViewByXpath("//*[name()='use' and @*='#icon-$webIconName-regular']")
}

/**
 * Creates a new helper and applies `func` to it with the helper as receiver, returning the helper.
 */
fun otherPaymentsWebScreen(func: WebViewPaymentViewHelper.() -> Unit): WebViewPaymentViewHelper =
    WebViewPaymentViewHelper().apply(func)
