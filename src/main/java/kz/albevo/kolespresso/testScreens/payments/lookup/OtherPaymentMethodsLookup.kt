/*
 * Builds named matchers for the payment web flow that opens outside the balance screen. Web-view
 * elements are found by XPath, input name or CSS class through waiting web-view interactions, the
 * toolbar title through an Espresso view matcher, and native controls through UiAutomator objects
 * found by resource id or text. Each factory wraps its selector with a Russian label that names
 * the step. The private constants at the end of the file supply the selectors.
 */
package kz.albevo.kolespresso.testScreens.payments.lookup

import androidx.appcompat.widget.AppCompatTextView
import kz.albevo.kolespresso.R
import kz.albevo.kolespresso.named.interactions.webview.NamedWebViewInteraction
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher
import kz.albevo.kolespresso.named.uiautomator.NamedUiObject

object OtherPaymentMethodsLookup {

    /**
     * Waits for the web view to hold any element whose text contains the login heading in
     * KASPI_LOGIN_PAGE.
     */
    fun matchesKaspiLoginPage() =
        NamedWebViewInteraction.withWebViewByXpathWithWait(
            name = "Страница авторизации для оплаты с Каспи",
            xpathSelector = KASPI_LOGIN_PAGE
        )

    fun matchesPaymentServiceWebIcon(webIconName: String) =
        NamedWebViewInteraction.withWebViewByXpathWithWait(
            name = "Иконка платного сервиса $webIconName",
            xpathSelector = String.format(PAYMENT_SERVICE_ICON, webIconName)
        )

    /**
     * allOf requires both conditions, so only an AppCompatTextView whose direct parent is the
     * toolbar matches. Other children of the toolbar are skipped.
     */
    fun matchesPaymentToolbar() =
        NamedViewMatcher(
            "Тулбар с методом оплаты",
            NamedViewMatcher.allOf(
                NamedViewMatcher.withParent(NamedViewMatcher.withId(R.id.activity_payment_web_toolbar)),
                NamedViewMatcher.isAssignableFrom(AppCompatTextView::class.java)
            )
        )

    fun matchesPhoneFieldInWebView() =
        NamedWebViewInteraction.withWebViewByNameWithWait(
            name = "Поле для ввода телефона",
            inputName = PHONE_FIELD
        )

    fun matchesSmsCodeField() =
        NamedWebViewInteraction.withWebViewByClassWithWait(
            name = "Поле для ввода смс кода",
            inputClassName = SMS_CODE_INPUT_CLASS_NAME
        )

    /**
     * UiAutomator compares the full resource-name string, so the application package prefix is
     * part of the id.
     */
    fun matchesUiDoneButton() =
        NamedUiObject(
            "Кнопка Готово",
            NamedUiObject.withUiViewById("kz.krisha.dev:id/activity_payment_web_done")
        )

    /**
     * Matches the whole text exactly, while the "contains" variants below accept a substring.
     */
    fun matchesUiLoadedPageText(pageText: String) =
        NamedUiObject(
            "Текст $pageText на странице",
            NamedUiObject.withUiViewByText(pageText)
        )

    fun matchesUiPayButtonText() =
        NamedUiObject(
            "Текст кнопки Оплатить",
            NamedUiObject.withUiViewByTextContains(PAY_BUTTON_TEXT)
        )

    fun matchesUiPaymentProgressBar() =
        NamedUiObject(
            "Прогресс бар загрузки страницы оплаты",
            NamedUiObject.withUiViewById(PAYMENT_PROGRESS_BAR_RESOURCE_ID)
        )

    fun matchesUiPaymentSuccessMessageText() =
        NamedUiObject(
            "Вью по тексту Платёж совершён",
            NamedUiObject.withUiViewByTextContains("Платёж совершён")
        )

    /**
     * Matches only a view that satisfies both LOGIN_FIELD and the literal number string passed
     * with it.
     */
    fun matchesUiQiwiLoginField() =
        NamedUiObject(
            "Поле логина Киви оплаты",
            NamedUiObject.withUiViewByTextAndResourceId(LOGIN_FIELD, "+70000000000")
        )

    fun matchesUiQiwiTitleText(projectTitle: String) =
        NamedUiObject(
            "Название проекта $projectTitle в заголовке оплаты с Киви",
            NamedUiObject.withUiViewByTextContains(projectTitle)
        )
}

private const val KASPI_LOGIN_PAGE = "//*[contains(text(),'Вход/Регистрация')]"

private const val PAYMENT_SERVICE_ICON = "//*[name()='use' and @*='#icon-%s-regular']"

private const val PHONE_FIELD = "phone"

private const val SMS_CODE_INPUT_CLASS_NAME = "gk-phone-sms-code__input"

private const val PAY_BUTTON_TEXT = "Оплатить"

private const val PAYMENT_PROGRESS_BAR_RESOURCE_ID =
    "kz.krisha.dev:id/activity_payment_web_smooth_progress_bar"

private const val LOGIN_FIELD = "login"
