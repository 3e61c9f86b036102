/*
 * Checks the screens for payment methods other than the main one, each through one of two paths.
 * Checks by resource id (Kaspi aside) share checkPageLoaded: it dismisses a progress bar if one
 * appears, finds the service icon by page name, types a phone number, then asserts the pay-button
 * text with the formatted amount. The internet-banking, terminal and office pages instead wait for
 * idle and the toolbar, check the toolbar title, then wait for a fixed line of page text. The
 * typing and clicking helpers work inside these flows.
 */
package kz.albevo.kolespresso.testScreens.payments.screens

import kz.albevo.kolespresso.R
import kz.albevo.kolespresso.base.BaseScreen
import kz.albevo.kolespresso.named.interactions.view.NamedViewInteraction
import kz.albevo.kolespresso.named.interactions.webview.NamedWebViewInteraction
import kz.albevo.kolespresso.named.namedassert.NamedAssert
import kz.albevo.kolespresso.testScreens.payments.lookup.OtherPaymentMethodsLookup
import kz.albevo.sdk.util.extension.addDecimalSpaces

class OtherPaymentMethodsScreen : BaseScreen<OtherPaymentMethodsLookup>(OtherPaymentMethodsLookup) {

    private companion object {
        private const val QIWI_PAGE_NAME = "qiwi"

        private const val IBANK_PAGE_TEXT =
            "1. Зайдите в личный кабинет на сайте вашего банка:"
        private const val OFFICE_PAGE_TEXT =
            "В наших отделениях вы можете пополнить счет без комиссии."
        private const val TERMINAL_PAGE_TEXT =
            "Вы можете пополнить счёт в терминале платежных систем "
    }

    fun checkBeelinePageLoaded(balanceAmount: Int) {
        checkPageLoaded(pageName = "beeline", balanceAmount = balanceAmount)
    }

    fun checkOfficePageLoaded() {
        // The order matters: the toolbar must be found before its title is checked, and the page
        // text comes last as the sign that loading finished.
        waitForIdle()
        waitForPaymentToolbar()
        checkPaymentToolbarWithText(R.string.offices)
        uiWaitForView(lookup.matchesUiLoadedPageText(OFFICE_PAGE_TEXT))
    }

    fun checkOtherMethodsWebViewLoaded(
        otherMethod: Int
    ) {
        // The index is not a resource id: 0 means internet banking, 1 means terminal, and any
        // other value, negatives included, falls through to the office page.
        when (otherMethod) {
            0 -> checkIbankPageLoaded()
            1 -> checkTerminalPageLoaded()
            else -> checkOfficePageLoaded()
        }
    }

    fun checkPaymentSuccessMessageExists() {
        checkUiObjectExists(lookup.matchesUiPaymentSuccessMessageText())
    }

    fun checkPaymentToolbarWithText(
        paymentMethodName: Int
    ): NamedViewInteraction = checkWithText(lookup.matchesPaymentToolbar(), paymentMethodName)

    fun checkQiwiLoginFieldExists() {
        checkUiObjectExists(lookup.matchesUiQiwiLoginField())
    }

    fun checkWebViewLoaded(
        paymentMethodName: Int,
        balanceAmount: Int
    ): Any = when (paymentMethodName) {
        R.string.kaspi -> findKaspiLoginPage()
        R.string.qiwi -> checkQiwiPageLoaded(balanceAmount)
        R.string.beeline -> checkBeelinePageLoaded(balanceAmount)
        else -> checkActivPageLoaded(balanceAmount)
    }

    fun clickOnDoneButton(): Boolean {
        // The Boolean from the click helper is passed back so that callers can tell whether the
        // click happened.
        return uiClickOnObject(lookup.matchesUiDoneButton())
    }

    fun clickOnPayButton(): Boolean {
        return uiClickOnObject(lookup.matchesUiPayButtonText())
    }

    fun findKaspiLoginPage(): NamedWebViewInteraction = find(lookup.matchesKaspiLoginPage())

    fun typePhoneInWebView(phone: String) = typeText(
            lookup.matchesPhoneFieldInWebView(),
            phone
        )

    // Enters the code digit by digit, six times in total
    fun typeSmsCode() {

        // The range 0..5 is inclusive, so the loop runs six times and each pass types "1" into the
        // same field.
        for (i in 0..5) {
            typeText(
                lookup.matchesSmsCodeField(),
                "1"
            )
        }
    }

    fun waitForPaymentToolbar() {
        waitForView(lookup.matchesPaymentToolbar())
    }

    fun waitForQiwiTitleExists(projectTitle: String) {
        uiWaitForView(lookup.matchesUiQiwiTitleText(projectTitle), 30_000L)
    }

    private fun checkActivPageLoaded(balanceAmount: Int) {
        checkPageLoaded(
            pageName = "activ",
            balanceAmount = balanceAmount
        )
    }

    private fun checkIbankPageLoaded() {
        waitForIdle()
        waitForPaymentToolbar()
        checkPaymentToolbarWithText(R.string.ibank)
        uiWaitForView(lookup.matchesUiLoadedPageText(IBANK_PAGE_TEXT))
    }

    private fun checkPageLoaded(
        pageName: String,
        balanceAmount: Int
    ) {
        // The progress bar is clicked when it shows up within the timeout
        if (lookup.matchesUiPaymentProgressBar()
                .waitForExists(10000)
        ) {
            uiClickOnObject(lookup.matchesUiPaymentProgressBar())
        }

        // Only the page name differs between the QIWI, beeline and activ flows, so this icon
        // lookup is what tells them apart.
        find(lookup.matchesPaymentServiceWebIcon(pageName))
        typePhoneInWebView(phone = "7001234567")

        // For example, 5000 becomes "5000" and is then passed through addDecimalSpaces, so the
        // expected string matches how the button formats the amount.
        val balanceAmountFormatted = balanceAmount.toString().addDecimalSpaces()

        // The text must match exactly, including the "Оплатить" prefix and the trailing ₸ sign,
        // and no separate report step is added for it.
        NamedAssert.assertTrueWithoutStep(lookup.matchesUiPayButtonText()
            .textEqualsTo("Оплатить $balanceAmountFormatted ₸"))
    }

    private fun checkQiwiPageLoaded(balanceAmount: Int) {
        checkPageLoaded(
            pageName = QIWI_PAGE_NAME,
            balanceAmount = balanceAmount
        )
    }

    private fun checkTerminalPageLoaded() {
        waitForIdle()
        waitForPaymentToolbar()
        checkPaymentToolbarWithText(R.string.terminals)
        uiWaitForView(lookup.matchesUiLoadedPageText(TERMINAL_PAGE_TEXT))
    }
}
