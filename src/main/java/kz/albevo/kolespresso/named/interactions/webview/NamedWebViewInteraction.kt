/*
 * Drives elements inside a web view by locator and records each action as an Allure step titled
 * with the element's name. The companion factories create an interaction and block until the
 * element can be found. Each action then looks the element up again and returns the same
 * interaction, so calls can be chained.
 */
package kz.albevo.kolespresso.named.interactions.webview

import androidx.test.espresso.web.sugar.Web
import androidx.test.espresso.web.webdriver.DriverAtoms
import androidx.test.espresso.web.webdriver.Locator
import io.qameta.allure.kotlin.Allure
import java.util.concurrent.TimeUnit
import kz.albevo.kolespresso.named.assertions.webview.NamedWebViewAssertion
import org.awaitility.Awaitility

/**
 * Upper bound for waitForElement; a slower element makes the factory fail with Awaitility's
 * timeout exception.
 */
private const val WAIT_TIMEOUT_SECONDS = 30L

/**
 * Элемент веб вью, найденный по локатору, с именем для шагов отчёта
 */
class NamedWebViewInteraction private constructor(
    private val name: String,
    private val locator: Locator,
    private val value: String
) {

    /**
     * The text of the element; null when the web view gives none.
     */
    val text: Web.WebInteraction<String>?
        get() = element().perform(DriverAtoms.getText())

    fun click(): NamedWebViewInteraction = step("Клик на") { element().perform(DriverAtoms.webClick()) }

    fun scrollTo(): NamedWebViewInteraction = step("Скролл до") { element().perform(DriverAtoms.webScrollIntoView()) }

    /**
     * The field is cleared before the keys are sent, so the typed text replaces any existing
     * value.
     */
    fun type(text: String): NamedWebViewInteraction =
        step("Ввод текста \"$text\" в") { element().perform(DriverAtoms.clearElement()).perform(DriverAtoms.webKeys(text)) }

    fun check(assertion: NamedWebViewAssertion): NamedWebViewInteraction =
        step("Проверяем, что") { element().check(assertion.assertion) }

    override fun toString(): String = name

    /**
     * The element is looked up afresh on each call; nothing is cached between actions.
     */
    private fun element(): Web.WebInteraction<Void> = Web.onWebView().withElement(DriverAtoms.findElement(locator, value))

    /**
     * The step title joins title and name. For example, "Клик на" and the name "Кнопка" give "Клик
     * на 'Кнопка'".
     */
    private fun step(title: String, block: () -> Unit): NamedWebViewInteraction =
        this.also { Allure.step("$title '$name'") { block() } }

    /**
     * Waits up to 30 s for the element to appear in the web view before it is handed out.
     */
    private fun waitForElement(): NamedWebViewInteraction = this.also {
        // With ignoreExceptions, a failed lookup counts as not there yet and is retried until it
        // succeeds or the timeout passes.
        Awaitility.await().atMost(WAIT_TIMEOUT_SECONDS, TimeUnit.SECONDS).ignoreExceptions().untilAsserted { element() }
    }

    companion object {
        fun withWebViewByXpathWithWait(name: String, xpathSelector: String) =
            NamedWebViewInteraction(name, Locator.XPATH, xpathSelector).waitForElement()

        fun withWebViewByNameWithWait(name: String, inputName: String) =
            NamedWebViewInteraction(name, Locator.NAME, inputName).waitForElement()

        fun withWebViewByClassWithWait(name: String, inputClassName: String) =
            NamedWebViewInteraction(name, Locator.CLASS_NAME, inputClassName).waitForElement()
    }
}
