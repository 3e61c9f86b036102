package kz.albevo.kolespresso.base

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.test.espresso.UiController
import androidx.test.espresso.ViewAction
import androidx.test.espresso.action.GeneralLocation.BOTTOM_CENTER
import androidx.test.espresso.action.GeneralLocation.CENTER
import androidx.test.espresso.action.GeneralLocation.TOP_CENTER
import androidx.test.espresso.intent.Intents.intended
import androidx.test.espresso.intent.matcher.IntentMatchers
import androidx.test.espresso.intent.matcher.IntentMatchers.hasComponent
import androidx.test.espresso.matcher.ViewMatchers.isAssignableFrom
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.uiautomator.By
import androidx.test.uiautomator.UiObject2
import androidx.test.uiautomator.UiObjectNotFoundException
import io.qameta.allure.kotlin.Allure
import java.util.concurrent.TimeUnit
import kz.albevo.kolespresso.customActions.CustomBackwardUiScrollable
import kz.albevo.kolespresso.customActions.CustomSwipeActions
import kz.albevo.kolespresso.customActions.CustomUiScrollable
import kz.albevo.kolespresso.customMatchers.withActionMenuDrawable
import kz.albevo.kolespresso.customMatchers.withBackgroundColor
import kz.albevo.kolespresso.customMatchers.withCompoundDrawable
import kz.albevo.kolespresso.customMatchers.withDrawable
import kz.albevo.kolespresso.customMatchers.hasTextInputLayoutErrorText
import kz.albevo.kolespresso.customMatchers.hasTextInputLayoutHintText
import kz.albevo.kolespresso.named.assertions.view.NamedViewAssertion.Companion.doesNotExist
import kz.albevo.kolespresso.named.assertions.view.NamedViewAssertion.Companion.equalToDrawable
import kz.albevo.kolespresso.named.assertions.view.NamedViewAssertion.Companion.isCompletelyAbove
import kz.albevo.kolespresso.named.assertions.view.NamedViewAssertion.Companion.matches
import kz.albevo.kolespresso.named.assertions.webview.NamedWebViewAssertion
import kz.albevo.kolespresso.named.atom.NamedStringAtom
import kz.albevo.kolespresso.named.interactions.view.NamedViewInteraction
import kz.albevo.kolespresso.named.interactions.view.NamedViewInteraction.Companion.onView
import kz.albevo.kolespresso.named.interactions.webview.NamedWebViewInteraction
import kz.albevo.kolespresso.named.matchers.NamedCoreMatcher.Companion.not
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.hasDescendant
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.hasErrorText
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.isChecked
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.isClickable
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.isDisplayed
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.isDisplayingAtLeast
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.isEnabled
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.isSelected
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withId
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withText
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withTextContains
import kz.albevo.kolespresso.named.matchers.NamedViewStringMatcher.Companion.equalTo
import kz.albevo.kolespresso.named.matchers.NamedViewStringMatcher.Companion.withStringContains
import kz.albevo.kolespresso.named.namedassert.NamedAssert
import kz.albevo.kolespresso.named.namedassert.NamedAssert.Companion.assertFalse
import kz.albevo.kolespresso.named.namedassert.NamedAssert.Companion.assertTrue
import kz.albevo.kolespresso.named.namedassert.NamedAssert.Companion.assertTrueWithoutStep
import kz.albevo.kolespresso.named.uiautomator.NamedBySelector
import kz.albevo.kolespresso.named.uiautomator.NamedUiObject
import kz.albevo.kolespresso.named.uiautomator.NamedUiObject2
import kz.albevo.kolespresso.named.uiautomator.NamedUiSelector
import kz.albevo.kolespresso.named.viewaction.NamedViewAction
import kz.albevo.kolespresso.utils.AnalyticsUtils
import org.awaitility.Awaitility
import org.hamcrest.Matcher
import org.hamcrest.Matchers.allOf

/**
 * Основной класс, от которого нужно наследоваться в рамках фреймворка
 */
open class BaseScreen<out T>(
    val lookup: T
) {

    protected val analyticsUtils = AnalyticsUtils()

    override fun toString() = "BaseRobot(lookup=$lookup)"

    fun clearText(view: NamedViewMatcher) = onView(view).clearText()

    fun getTextFromView(view: NamedViewInteraction): String {
        var text = ""
        view.perform(
            NamedViewAction(
                "Возвращает текст из вью",
                view.toString(),
                object : ViewAction {
                    // The constraint limits the action to TextView, which keeps the cast in
                    // perform valid. A non-TextView match makes perform fail instead of returning
                    // an empty string.
                    override fun getConstraints(): Matcher<View> = isAssignableFrom(TextView::class.java)

                    override fun getDescription() = "Получение текста из TextView"

                    override fun perform(uiController: UiController, view: View) {
                        // Runs on the main thread inside Espresso's perform. That call is
                        // synchronous, so text is already set when it is read below.
                        text = (view as TextView).text.toString()
                    }
                }
            )
        )
        // The initial empty string is only returned if perform completes without running the
        // action.
        return text
    }

    fun getTextFromWebView(webView: NamedWebViewInteraction): String {
        // The !! throws NullPointerException when the web view interaction has no text.
        return webView.text!!.get()
    }

    /**
     * Нажать на элемент
     */
    fun clickOn(webView: NamedWebViewInteraction) = webView.click()

    /**
     * Нажать на вью после того, как она отобразится
     */
    fun clickOnWithWait(view: NamedViewMatcher) {
        // The click happens only after the view is displayed, waiting up to the default 30 s, so
        // it does not fail on a view that is still loading.
        waitForView(view)
        click(view)
    }

    fun compatScrollTo(view: NamedViewMatcher) = onView(view).compatScrollTo()

    fun find(namedWebViewInteraction: NamedWebViewInteraction): NamedWebViewInteraction {
        // The result of scrollTo is returned from the Allure step, so the caller can chain further
        // web actions.
        return Allure.step("Находит на веб вью $namedWebViewInteraction") {
            namedWebViewInteraction.scrollTo()
        }
    }

    /**
     * Прячет пуш-уведомления
     */
    fun hidePushNotification() {
        Allure.step(
            "Прячем пуш-уведомления"
        ) {
            // ACTION_CLOSE_SYSTEM_DIALOGS asks the system to collapse the notification shade and
            // other system dialogs.
            InstrumentationRegistry.getInstrumentation().targetContext
                .sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        }
    }

    /**
     * Метод для открытия шторки нотификации
     */
    fun openNotificationBar() {
        Allure.step(
            "Открывает шторку уведомлений"
        ) {
            NamedUiObject.device.openNotification()
        }
    }

    fun pasteText(
        viewMatcher: Matcher<View>,
        messageText: String
    ) = onView(viewMatcher).pasteText(messageText)

    /**
     * Нажать на кнопку "Назад" на телефоне
     */
    fun pressBack() {
        Allure.step("Нажимает на кнопку Назад") { NamedUiObject.device.pressBack() }
    }

    /**
     * Нажать на кнопку "Домой" на телефоне
     */
    fun pressHome() {
        Allure.step("Нажимает на кнопку Домой") { NamedUiObject.device.pressHome() }
    }

    /**
     * The keyboard is closed by default; pass false to keep it open for the next step.
     */
    fun replaceText(
        viewMatcher: Matcher<View>,
        text: String,
        closeKeyboard: Boolean = true
    ) = onView(viewMatcher).replaceText(text, closeKeyboard)

    fun scrollTo(webView: NamedWebViewInteraction) = webView.scrollTo()

    fun scrollTo(viewMatcher: NamedViewMatcher) = onView(viewMatcher).scrollTo()

    fun scrollToField(view: NamedViewMatcher) = onView(view).scrollToField()

    fun scrollToPosition(
        viewMatcher: Matcher<View>,
        position: Int
    ) = onView(viewMatcher).scrollToPosition(position)

    /**
     * Скроллит RecyclerView к заданной позиции
     *
     * @param recyclerView матчер RecyclerView
     * @param viewPosition позиция вью, до которой нужно проскроллить. Нумерация начинается с 0
     */
    fun scrollToRecyclerViewPosition(recyclerView: NamedViewMatcher, viewPosition: Int) {
        // The RecyclerView must be displayed within 30 s before scrolling. viewPosition is
        // zero-based, so 0 is the first item.
        waitForView(recyclerView)
        onView(recyclerView).scrollToPositionAtRecyclerView(viewPosition)
    }

    fun swipeLeft(view: NamedViewMatcher) = onView(view).swipeLeft()

    fun swipeRight(view: NamedViewMatcher) = onView(view).swipeRight()

    /**
     * Свайпает resourceMatcher, пока элемент elementMatcher не окажется полностью выше matcher
     *
     * @param elementMatcher   искомый элемент
     * @param resourceMatcher  элемент, по которому мы будем свайпать
     * @param swipeCount       максимальное количество свайпов
     * @param matcher          элемент, выше которого должен оказаться искомый
     */
    fun swipeUntilExists(
        elementMatcher: NamedViewMatcher,
        resourceMatcher: NamedViewMatcher,
        swipeCount: Int,
        matcher: NamedViewMatcher
    ) {
        // The gesture goes from the centre to the top centre, moving the content upward to reveal
        // what lies below.
        val action = CustomSwipeActions().swipeCustom(1000, CENTER, TOP_CENTER)

        // Each pass checks the position first and swipes only when the check throws. With
        // swipeCount of zero or less, no swipe happens and only the final displayed check runs.
        for (i in 0 until swipeCount) {
            try {
                onView(elementMatcher).check(isCompletelyAbove(matcher))
                return
            } catch (e: Throwable) {
                onView(resourceMatcher).customSwipe(action, isDisplayingAtLeast(1))
            }
        }
        // After the last swipe, the position against matcher is not rechecked. Only visibility is
        // asserted here.
        onView(elementMatcher).check(matches(isDisplayed()))
    }

    /**
     * Свайпает resourceMatcher, пока элемент uiElement не окажется полностью выше matcher
     *
     * @param uiElement        искомый элемент
     * @param resourceMatcher  элемент, по которому мы будем свайпать
     * @param swipeCount       максимальное количество свайпов
     * @param matcher          элемент, выше которого должен оказаться искомый
     */
    fun swipeUntilExists(
        uiElement: NamedViewInteraction,
        resourceMatcher: NamedViewMatcher,
        swipeCount: Int,
        matcher: NamedViewMatcher
    ) {
        val action = CustomSwipeActions().swipeCustom(1000, CENTER, TOP_CENTER)

        for (i in 0 until swipeCount) {
            try {
                uiElement.check(isCompletelyAbove(matcher))
                return
            } catch (e: Throwable) {
                onView(resourceMatcher).customSwipe(action, isDisplayingAtLeast(1))
            }
        }
        // As in the matcher version, the loop's end asserts only that uiElement is displayed.
        uiElement.check(matches(isDisplayed()))
    }

    /**
     * @param elementMatcher       искомый элемент
     * @param resourceMatcher      элемент, по которому мы будем свайпать
     * @param swipeCount           максимальное количество свайпов
     * @param matcherId            id элемента, выше которого должен оказаться искомый
     */
    fun swipeUpUntilExists(
        elementMatcher: NamedViewMatcher,
        resourceMatcher: NamedViewMatcher,
        swipeCount: Int,
        matcherId: Int
    ) {
        // The gesture goes from the centre to the bottom centre, the reverse of swipeUntilExists,
        // and reveals content above.
        val action = CustomSwipeActions().swipeCustom(1000, CENTER, BOTTOM_CENTER)

        for (i in 0 until swipeCount) {
            try {
                onView(elementMatcher).check(isCompletelyAbove(withId(matcherId)))
                return
            } catch (e: Throwable) {
                onView(resourceMatcher).customSwipe(action, isDisplayingAtLeast(1))
            }
        }
        // As in swipeUntilExists, the loop's end asserts only that the element is displayed.
        onView(elementMatcher).check(matches(isDisplayed()))
    }

    /**
     * Печатает текст в переданный вью.
     */
    fun typeText(webView: NamedWebViewInteraction, text: String): NamedWebViewInteraction {
        return webView.type(text)
    }

    /**
     * Печатает текст в переданный вью.
     */
    fun typeText(
        viewMatcher: Matcher<View>,
        text: String,
        closeKeyboard: Boolean = true
    ) =
        onView(viewMatcher).typeText(text, closeKeyboard)

    /**
     * UIAutomator метод для нажатия на элемент
     */
    fun uiClickOnObject(uiObject: NamedUiObject) = uiObject.click()

    /**
     * UIAutomator метод для ожидания появления вью + для нажатия на элемент
     */
    fun uiClickOnObjectWithWait(uiObject: NamedUiObject, timeout: Long = 10000) {
        // timeout is in milliseconds, so 10000 is 10 s. The assertion fails the test if the object
        // has not appeared by then, and the click is never reached.
        assertTrueWithoutStep(uiObject.waitForExists(timeout))
        uiObject.click()
    }

    /**
     * UIAutomator метод для нажатия на элемент, если он отображается
     */
    fun uiClickOnSelectorIfDisplayed(elementBySelector: NamedBySelector) {
        // An absent object is not an error here: the click is skipped and the test goes on.
        if (NamedUiObject.waitUntilHasObject(elementBySelector)) {
            NamedUiObject2.findObject(elementBySelector).click()
        }
    }

    /**
     * UIAutomator метод для ожидания появления вью с текстом text и для нажатия на элемент
     */
    fun uiClickOnSelectorWithText(
        elementBySelector: NamedBySelector
    ) {
        // The object is looked up again after the wait. If it disappears in between, findObject
        // runs against a screen that no longer has it.
        assertTrueWithoutStep(NamedUiObject.waitUntilHasObject(elementBySelector))
        NamedUiObject2.findObject(elementBySelector).click()
    }

    /**
     * UIAutomator метод для скролла до вью
     */
    @Throws(UiObjectNotFoundException::class)
    fun uiScrollToObject(scrollView: NamedUiObject, scrollToView: NamedUiObject) {
        val scrollable = CustomUiScrollable(scrollView, scrollToView)
        // scrollToView's own selector is the scroll target, so it must identify the object
        // uniquely inside scrollView.
        scrollable.scrollIntoView(scrollToView.uiObject.selector)
    }

    /**
     * UIAutomator метод для скролла до вью
     */
    @Throws(UiObjectNotFoundException::class)
    fun uiScrollToObject(scrollToView: NamedUiObject) {
        val scrollable = CustomUiScrollable(
            NamedUiObject(
                "Скролл вью",
                NamedUiObject.findObject(NamedUiSelector.scrollable(true))
            ),
            scrollToView
        )
        scrollable.scrollIntoView(scrollToView.uiObject.selector)
    }

    /**
     * UIAutomator метод для скролла наверх до вью
     */
    @Throws(UiObjectNotFoundException::class)
    fun uiScrollUpToObject(scrollView: NamedUiObject, scrollToView: NamedUiObject) {
        val scrollable = CustomBackwardUiScrollable(scrollView, scrollToView)
        scrollable.scrollIntoView(scrollToView.uiObject.selector)
    }

    /**
     * UIAutomator метод для ввода текста
     */
    fun uiSetTextToObject(uiObject: NamedUiObject, text: String) {
        uiObject.setText(text)
    }

    /**
     * Ждет открытия активити и появления в ней вью
     */
    fun waitForActivity(activity: Class<out FragmentActivity>, expectedView: NamedViewMatcher) {
        Allure.step(
            "Ожидание появления ${activity.simpleName}"
        ) {
            // ignoreExceptions makes Awaitility treat a throwing block as "not yet" and retry it.
            // Both conditions must pass in the same attempt within 30 s, otherwise Awaitility
            // throws a timeout error.
            Awaitility.await().atMost(30L, TimeUnit.SECONDS).ignoreExceptions()
                .untilAsserted {
                    // intended() matches any intent recorded since Espresso-Intents was
                    // initialised, not only the latest one. Without Intents.init() it throws, and
                    // that error is retried until the timeout.
                    intended(hasComponent(activity.name))
                    checkIsDisplayed(expectedView)
                }
        }
    }

    /**
     * Ждет, что чекбокс отмечен
     */
    fun waitForChecked(view: NamedViewMatcher) =
        Allure.step("Ожидание $view") {
            Awaitility.await().atMost(30L, TimeUnit.SECONDS).ignoreExceptions()
                .untilAsserted {
                    checkIsChecked(view)
                }
        }

    /**
     * Ожидание, пока приложение не будет бездействовать
     */
    fun waitForIdle() =
        Allure.step(
            "Ожидание, пока приложение будет бездействовать"
        ) {
            NamedUiObject.device.waitForIdle()
        }

    /**
     * Ждет, что чекбокс не отмечен
     */
    fun waitForNotChecked(view: NamedViewMatcher) =
        Allure.step("Ожидание $view") {
            Awaitility.await().atMost(30L, TimeUnit.SECONDS).ignoreExceptions()
                .untilAsserted {
                    checkIsNotChecked(view)
                }
        }

    /**
     * Ждет появления вью в активити
     */
    fun waitForView(view: NamedViewMatcher, timeout: Long = 30L) =
        Allure.step(
            "Ожидание $view"
        ) {
            // Here timeout is in seconds, so the default 30L means 30 s. The UIAutomator helpers
            // below take milliseconds instead.
            Awaitility.await().atMost(timeout, TimeUnit.SECONDS).ignoreExceptions()
                .untilAsserted {
                    onView(view).check(matches(isDisplayed()))
                }
        }

    /**
     * Ждет появления вью
     */
    fun waitForView(viewInteraction: NamedViewInteraction, timeout: Long = 30L) =
        Allure.step(
            "Ожидание $viewInteraction"
        ) {
            Awaitility.await().atMost(timeout, TimeUnit.SECONDS).ignoreExceptions()
                .untilAsserted {
                    viewInteraction.check(matches(isDisplayed()))
                }
        }

    /**
     * Ждёт, пока вью пропадёт
     */
    fun waitForViewDisappear(view: NamedViewMatcher) =
        Allure.step("Ожидание $view") {
            Awaitility.await().atMost(30L, TimeUnit.SECONDS).ignoreExceptions()
                .untilAsserted {
                    // doesNotExist passes only when nothing in the hierarchy matches. A view that
                    // is present but hidden keeps this waiting until the timeout.
                    onView(view).check(doesNotExist())
                }
        }

    /**
     * Ожидает, пока пропадёт Вью
     */
    fun waitForViewNotDisplayed(view: NamedViewMatcher) =
        Allure.step(
            "Ожидание $view"
        ) {
            Awaitility.await().atMost(30L, TimeUnit.SECONDS).ignoreExceptions()
                .untilAsserted {
                    // Espresso's matches() throws when no view matches, so this passes only while
                    // the view is still in the hierarchy but hidden. A view that was removed keeps
                    // failing until the 30 s timeout. Use waitForViewDisappear for removal.
                    onView(view).check(matches(not(isDisplayed())))
                }
        }

    /**
     * Ожидает появления веб вью
     */
    fun waitForWebView(webView: NamedWebViewInteraction, timeout: Long = 30L) =
        Allure.step(
            "Ожидание $webView"
        ) {
            Awaitility.await().atMost(timeout, TimeUnit.SECONDS).ignoreExceptions()
                .untilAsserted {
                    // scrollTo serves as the presence check: the wait ends once scrolling to the
                    // element stops throwing.
                    webView.scrollTo()
                }
        }

    /**
     * Ждет появления объекта в течение [timeout]
     */
    fun waitForWebView(bySelector: NamedBySelector, timeout: Long): UiObject2 {
        // timeout is in milliseconds; uiWaitForView below passes 30000L for 30 seconds.
        return NamedUiObject.waitUntilFindObject(bySelector, timeout)
    }

    /**
     * Ожидает появления веб вью
     */
    fun waitForWebViewActivity(
        activity: Class<out FragmentActivity>,
        expectedViewName: String,
        expectedView: String
    ): Boolean =
        Allure.step(
            "Ожидание появления ${activity.simpleName}"
        ) {
            // The intent is checked once, with no waiting, unlike waitForActivity. If it has not
            // been recorded yet, this throws at once.
            intended(hasComponent(activity.name))
            // The Boolean result is returned rather than asserted, so a missing view fails nothing
            // unless the caller checks it.
            NamedUiObject.waitUntilHasObject(NamedBySelector(expectedViewName, By.text(expectedView)))
        }

    /**
     * Ждет появления объекта в течение 30 секунд
     */
    fun uiWaitForView(bySelector: NamedBySelector) =
        NamedUiObject.waitUntilFindObject(bySelector, 30000L)

    /**
     * UIAutomator метод для ожидания появления вью
     */
    fun uiWaitForView(uiObject: NamedUiObject, timeout: Long = 10000) {
        assertTrueWithoutStep(uiObject.waitForExists(timeout))
    }

    /**
     * Ждет появления вью по [bySelector]
     */
    fun uiWaitForViewByText(bySelector: NamedBySelector) {
        // 10000 ms, that is 10 seconds.
        assertTrueWithoutStep(NamedUiObject.waitUntilHasObject(bySelector, 10000))
    }

    /**
     * Проверяет, что объект не появился за [timeout] мс
     */
    fun uiWaitForViewDoesNotExist(uiObject: NamedUiObject, timeout: Long = 10000) {
        // waitForExists returns as soon as the object appears. When the object never shows up,
        // this call blocks for the full timeout, so a passing check always costs that long.
        val waitForExists = uiObject.waitForExists(timeout)
        val s = "$uiObject отобразился"
        // The assertion fails when the object did appear; the message describes that failure case.
        assertFalse(NamedAssert(s, waitForExists))
    }

    /**
     * Ожидает пока исчезнет View с заданного селектора
     *
     * @param timeout Таймаут ожидания исчезновения View.
     * @param bySelector Селектор View, которое нужно дождаться.
     *
     * @return true в случае, если View исчезло, false в противном случае.
     */
    fun uiWaitUntilViewIsGone(timeout: Long = 1000, bySelector: NamedBySelector): Boolean {
        // timeout comes before the required bySelector. Callers that rely on the 1000 ms default
        // must pass bySelector by name.
        return NamedUiObject.waitUntilGone(bySelector, timeout)
    }

    /**
     * Проверяет, что переданная Activity завершена.
     */
    fun checkActivityIsFinished(activity: Activity) {
        // This is checked immediately with no waiting. isFinishing is true once finish() has been
        // called, even before the Activity is destroyed.
        assertTrue(
            NamedAssert("${activity.javaClass.simpleName} закончилось", activity.isFinishing)
        )
    }

    /**
     * Проверяет, что Intent открыт.
     *
     * @param activityName имя класса активити
     */
    fun checkActivityIsOpened(activityName: String) {
        Allure.step("Проверка открытия $activityName") {
            Awaitility.await().atMost(30L, TimeUnit.SECONDS).ignoreExceptions()
                .untilAsserted {
                    intended(hasComponent(activityName))
                }
        }
    }

    /**
     * Проверяет, что Activity открыта с переданным параметром.
     *
     * @param activityName имя класса активити
     * @param parameterName имя параметра, переданного в интент
     * @param parameter проверяемый параметр
     */
    fun checkActivityIsOpenedWithExtraParameters(
        activityName: String,
        parameterName: String,
        parameter: Any
    ) {
        Allure.step("Проверка открытия $activityName c параметрами $parameterName=$parameter") {
            Awaitility.await().atMost(30L, TimeUnit.SECONDS).ignoreExceptions()
                .untilAsserted {
                    // allOf requires the component and the extra to be in the same recorded
                    // intent. hasExtra compares the value by equality, so the extra's type must
                    // match, for example Int 5 against Long 5 does not match.
                    intended(
                        allOf(
                            hasComponent(activityName),
                            IntentMatchers.hasExtra(parameterName, parameter)
                        )
                    )
                }
        }
    }

    /**
     * Проверяет отображение кнопки на Action Menu
     */
    fun checkActionMenuDrawable(
        viewMatcher: NamedViewMatcher,
        stepName: String,
        @DrawableRes drawableRes: Int
    ) = onView(viewMatcher)
        .check(matches(NamedViewMatcher(stepName, withActionMenuDrawable(drawableRes))))

    /**
     * Проверка фона
     */
    fun checkBackgroundColor(
        viewMatcher: NamedViewMatcher,
        stepName: String,
        @ColorRes colorRes: Int
    ) = onView(viewMatcher)
        .check(matches(NamedViewMatcher(stepName, withBackgroundColor(colorRes))))

    /**
     * Проверяет наличие кнопки на иконке TextView
     */
    fun checkCompoundMenuDrawable(
        viewMatcher: NamedViewMatcher,
        stepName: String,
        @DrawableRes drawableRes: Int
    ) = onView(viewMatcher)
        .check(matches(NamedViewMatcher(stepName, withCompoundDrawable(drawableRes))))

    /**
     * Проверяет, содержит ли view какой-либо текст
     *
     * @param view проверяемое view
     * @param text проверяемый текст
     */
    fun checkContainsText(view: NamedViewMatcher, text: String) =
        onView(view).check(matches(withTextContains(text)))

    /**
     * Проверяет, содержит ли вью дочернюю вью, содержащую текст [text]
     */
    fun checkContainsTextOfAncestor(view: NamedViewMatcher, text: String) =
        onView(view).check(matches(hasDescendant(withTextContains(text))))

    /**
     * Проверяет, что переданное view не существует
     */
    fun checkDoesNotExist(view: NamedViewMatcher) = onView(view).check(doesNotExist())

    /**
     * Проверяет drawable для tag вью
     *
     * @param view первое вью, на котором мы проверяем отображение
     * @param drawableTagName имя drawable для поиска нужного
     * @param drawableId id ресурса drawable
     */
    fun checkDrawableTag(
        view: NamedViewMatcher, drawableTagName: String, @DrawableRes drawableId: Int
    ) = onView(view).check(equalToDrawable(drawableTagName, drawableId))

    /**
     * Проверяет переход на экран набора номера
     */
    fun checkGotoDialScreen() {
        Allure.step(
            "Проверяет переход на экран набора номера"
        ) {
            // Only the action is matched, with no waiting, so any recorded ACTION_DIAL intent
            // satisfies this.
            intended(IntentMatchers.hasAction(Intent.ACTION_DIAL))
        }
    }

    /**
     * Проверяет, что вью содержит дочернюю вью с тектом [text]
     */
    fun checkHasDescendantWithText(viewMatcher: NamedViewMatcher, text: String) =
        onView(viewMatcher).check(matches(hasDescendant(withText(text))))

    /**
     * Проверяет, что текст ошибки отображается в [TextInputLayout].
     */
    fun checkHasError(view: NamedViewMatcher, errorText: String) =
        onView(view).check(matches(hasErrorText(errorText)))

    /**
     * Проверяет, что текст ошибки НЕ отображается в [TextInputLayout].
     */
    fun checkHasNotError(view: NamedViewMatcher, errorText: String) =
        onView(view).check(matches(not(hasErrorText(errorText))))

    /**
     * Проверяет, то переданный hint отображается.
     */
    fun checkHasTextInputLayoutHintText(
        viewMatcher: NamedViewMatcher,
        stepName: String,
        errorText: String
    ) = onView(viewMatcher).check(
        matches(NamedViewMatcher(stepName, hasTextInputLayoutHintText(errorText)))
    )

    /**
     * Проверяет, то переданный текст ошибки отображается.
     */
    fun checkHasTextInputLayoutErrorText(
        viewMatcher: NamedViewMatcher,
        stepName: String,
        errorText: String
    ) = onView(viewMatcher).check(
        matches(NamedViewMatcher(stepName, hasTextInputLayoutErrorText(errorText)))
    )

    /**
     * Проверяет, то переданный текст ошибки не отображается.
     */
    fun checkHasNotTextInputLayoutErrorText(
        viewMatcher: NamedViewMatcher,
        stepName: String,
        errorText: String
    ) = onView(viewMatcher).check(
        matches(not(NamedViewMatcher(stepName, hasTextInputLayoutErrorText(errorText))))
    )

    /**
     * Проверяет, чекнуто ли view
     */
    fun checkIsChecked(view: NamedViewMatcher) = onView(view).check(matches(isChecked()))

    /**
     * Проверяет, можно ли кликнуть на view
     */
    fun checkIsClickable(view: NamedViewMatcher) = onView(view).check(matches(isClickable()))

    /**
     * Проверяет, видно ли переданное вью на экране.
     */
    fun checkIsDisplayed(view: NamedViewMatcher) = onView(view).check(matches(isDisplayed()))

    /**
     * Проверяет, что вью видна на экране
     */
    fun checkIsDisplayed(viewInteraction: NamedViewInteraction) =
        viewInteraction.check(matches(isDisplayed()))

    /**
     * Проверяет, можно ли нажать на view
     */
    fun checkIsEnabled(view: NamedViewMatcher) = onView(view).check(matches(isEnabled()))

    /**
     * Проверяет, что чек бокс не отмечен
     */
    fun checkIsNotChecked(view: NamedViewMatcher) =
        onView(view).check(matches(not(isChecked())))

    /**
     * Проверяет, что переданная view НЕ отображается на экране
     */
    fun checkIsNotDisplayed(view: NamedViewMatcher) =
        onView(view).check(matches(not(isDisplayed())))

    /**
     * Проверяет, что переданная view НЕ активна
     */
    fun checkIsNotEnabled(view: NamedViewMatcher) =
        onView(view).check(matches(not(isEnabled())))

    /**
     * Проверяет, что вью НЕ находится в состоянии selected
     */
    fun checkIsNotSelected(view: NamedViewMatcher) =
        onView(view).check(matches(not(isSelected())))

    /**
     * Проверяет, что вью находится в состоянии selected
     */
    fun checkIsSelected(view: NamedViewMatcher) = onView(view).check(matches(isSelected()))

    /**
     * Проверяет, что вью существует
     */
    fun checkUiObjectExists(uiObject: NamedUiObject) {
        assertTrueWithoutStep(uiObject.exists())
    }

    /**
     * Проверяет, что пользователь авторизовался
     */
    fun checkUserIsLoggedIn(isLoggedIn: Boolean) {
        // Only the passed flag is asserted; the UI is not inspected.
        assertTrue(
            NamedAssert("пользователь авторизован", isLoggedIn)
        )
    }

    /**
     * Проверяет, что пользователь не авторизован
     */
    fun checkUserIsNotLoggedIn(isLoggedIn: Boolean) {
        assertFalse(
            NamedAssert("пользователь не авторизован", isLoggedIn)
        )
    }

    /**
     * Проверяет веб вью с текстом text
     *
     * @param webView web вью, которую проверяем
     */
    fun checkWebViewWithText(webView: NamedWebViewInteraction, text: String) =
        webView.check(NamedWebViewAssertion.webMatches(NamedStringAtom.getText(), withStringContains(text)))

    /**
     * Проверяет, что бэкграунд иконки вью совпадает с переданным.
     */
    fun checkWithDrawable(
        viewMatcher: NamedViewMatcher,
        stepName: String,
        @DrawableRes drawableRes: Int
    ) = onView(viewMatcher)
        .check(matches(isDisplayed()))
        .check(matches(NamedViewMatcher(stepName, withDrawable(drawableRes))))

    /**
     * Проверяет, что переданное view содержит текст
     *
     * @param view проверяемое view
     * @param text проверяемый текст
     */
    fun checkWithText(view: NamedViewMatcher, text: Int): NamedViewInteraction =
        onView(view).check(matches(withText(text)))

    /**
     * Проверяет, что переданное view содержит текст.
     */
    fun checkWithText(view: NamedViewMatcher, text: String): NamedViewInteraction =
        onView(view).check(matches(withText(text)))

    /**
     * Проверяет, что вью содержит дочернюю вью с текстом [text]
     */
    fun checkWithTextOfAncestor(view: NamedViewMatcher, text: String) =
        onView(view).check(matches(hasDescendant(withText(text))))

    /**
     * Проверяет, что переданное view НЕ содержит текст
     *
     * @param view проверяемое view
     * @param textId id ресурса, которого не должно быть
     */
    fun checkWithoutText(view: NamedViewMatcher, @StringRes textId: Int) =
        onView(view).check(matches(not(withText(textId))))

    /**
     * Проверяет, что XPath вью содержит текст
     *
     * @param text проверяемый текст
     */
    fun checkXpathWithContainsText(namedWebViewInteraction: NamedWebViewInteraction, text: String) =
        namedWebViewInteraction.check(NamedWebViewAssertion.webMatches(NamedStringAtom.getText(), withStringContains(text)))

    /**
     * Проверяет, что текст XPath вью равен переданному
     *
     * @param text проверяемый текст
     */
    fun checkXpathWithText(namedWebViewInteraction: NamedWebViewInteraction, text: String) =
        namedWebViewInteraction.check(NamedWebViewAssertion.webMatches(NamedStringAtom.getText(), equalTo(text)))

    private fun click(viewMatcher: Matcher<View>): NamedViewInteraction =
        onView(viewMatcher).click()
}
