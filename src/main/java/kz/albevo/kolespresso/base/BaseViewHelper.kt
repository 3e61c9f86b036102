/*
 * Shared finders and actions for page helpers in instrumentation tests: Espresso ViewInteractions
 * for native views, Espresso-Web interactions for web content, and UiAutomator lookups through one
 * UiDevice created for the instrumentation. Finders only build matchers; Espresso resolves them
 * when a check or action runs, and it fails if no view or several views match. The two waits
 * differ: waitForView polls an Espresso assertion, while uiWaitForViewByText asks UiAutomator and
 * returns null on timeout.
 */
package kz.albevo.kolespresso.base

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.widget.NestedScrollView
import androidx.test.espresso.Espresso.onView
import androidx.test.espresso.UiController
import androidx.test.espresso.ViewAction
import androidx.test.espresso.ViewInteraction
import androidx.test.espresso.action.ViewActions
import androidx.test.espresso.assertion.ViewAssertions.matches
import androidx.test.espresso.matcher.RootMatchers
import androidx.test.espresso.matcher.ViewMatchers
import androidx.test.espresso.matcher.ViewMatchers.isDisplayed
import androidx.test.espresso.web.sugar.Web
import androidx.test.espresso.web.webdriver.DriverAtoms
import androidx.test.espresso.web.webdriver.Locator
import androidx.test.platform.app.InstrumentationRegistry.getInstrumentation
import androidx.test.uiautomator.By
import androidx.test.uiautomator.UiDevice
import androidx.test.uiautomator.UiObject
import androidx.test.uiautomator.UiObject2
import androidx.test.uiautomator.UiSelector
import androidx.test.uiautomator.Until
import java.util.concurrent.TimeUnit
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher
import org.awaitility.Awaitility
import org.hamcrest.CoreMatchers
import org.hamcrest.Matcher

/**
 * Both limits are 30 seconds: the first in seconds for Awaitility, the second in milliseconds for
 * UiDevice.wait.
 */
private const val WAIT_TIMEOUT_SECONDS = 30L
private const val UI_WAIT_TIMEOUT_MS = 30000L

/**
 * Base of the page helpers written with plain Espresso ViewInteraction and UiAutomator objects.
 */
open class BaseViewHelper {

    @JvmField
    protected val device: UiDevice = UiDevice.getInstance(getInstrumentation())

    fun getDevice(): UiDevice = device

    fun findViewById(@IdRes id: Int): ViewInteraction = onView(ViewMatchers.withId(id))

    fun findViewByText(@StringRes textId: Int): ViewInteraction = onView(ViewMatchers.withText(textId))

    fun findViewByText(text: String): ViewInteraction = onView(ViewMatchers.withText(text))

    /**
     * Case-sensitive substring match, so "Save" also matches "Save draft".
     */
    fun findViewByTextContains(text: String): ViewInteraction =
        onView(ViewMatchers.withText(CoreMatchers.containsString(text)))

    /**
     * The view that matches all of [matchers].
     */
    fun findView(vararg matchers: Matcher<View>): ViewInteraction = onView(CoreMatchers.allOf(matchers.asIterable()))

    /**
     * The view with [id] inside the view with [ancestorId], for ids used more than once on a screen.
     */
    fun findViewByIdAndAncestor(@IdRes id: Int, @IdRes ancestorId: Int): ViewInteraction =
        findView(ViewMatchers.withId(id), ViewMatchers.isDescendantOfA(ViewMatchers.withId(ancestorId)))

    fun withRecyclerItemView(@IdRes recyclerViewId: Int, itemPosition: Int): Matcher<View> =
        NamedViewMatcher.withRecyclerItemView(recyclerViewId, itemPosition)

    /**
     * A toast is shown in a window of its own, outside the activity's decor view.
     */
    fun findToast(@StringRes textId: Int, activity: Activity): ViewInteraction =
        onView(ViewMatchers.withText(textId)).inRoot(RootMatchers.withDecorView(CoreMatchers.not(activity.window.decorView)))

    fun clickOn(view: ViewInteraction): ViewInteraction = view.perform(ViewActions.click())

    fun scrollTo(view: ViewInteraction): ViewInteraction = view.perform(ViewActions.scrollTo())

    fun checkIsDisplayed(view: ViewInteraction): ViewInteraction = view.check(matches(isDisplayed()))

    /**
     * Closes the soft keyboard after typing so it cannot cover views that the next step touches.
     */
    fun ViewInteraction.type(text: String): ViewInteraction =
        perform(ViewActions.typeText(text), ViewActions.closeSoftKeyboard())

    /**
     * Waits up to 30 s until the view is displayed.
     */
    fun waitForView(view: ViewInteraction) {
        // ignoreExceptions retries on NoMatchingViewException and failed assertions as well; after
        // 30 s Awaitility throws its timeout error.
        Awaitility.await().atMost(WAIT_TIMEOUT_SECONDS, TimeUnit.SECONDS).ignoreExceptions()
            .untilAsserted { view.check(matches(isDisplayed())) }
    }

    fun waitForIdle() = device.waitForIdle()

    /**
     * Returns null instead of throwing if no object with exactly this text appears within 30 s.
     */
    fun uiWaitForViewByText(text: String): UiObject2? = device.wait(Until.findObject(By.text(text)), UI_WAIT_TIMEOUT_MS)

    fun getTextFromView(view: ViewInteraction): String {
        // Filled inside perform, which Espresso runs synchronously on the main thread before
        // view.perform returns, so the value is set by the time it is returned.
        var text = ""
        view.perform(object : ViewAction {
            // Restricting to TextView makes the cast in perform hold; any other view fails with a
            // PerformException before perform runs.
            override fun getConstraints(): Matcher<View> = ViewMatchers.isAssignableFrom(TextView::class.java)

            override fun getDescription() = "Получение текста из TextView"

            override fun perform(uiController: UiController, view: View) {
                text = (view as TextView).text.toString()
            }
        })
        return text
    }

    /**
     * Espresso's scrollTo accepts only ScrollView parents; this one works inside a NestedScrollView.
     */
    fun nestedScrollToView(): ViewAction = object : ViewAction {
        // Calling the stock action's perform directly bypasses its own constraints; only this
        // descendant check applies.
        override fun getConstraints(): Matcher<View> =
            ViewMatchers.isDescendantOfA(ViewMatchers.isAssignableFrom(NestedScrollView::class.java))

        override fun getDescription(): String = "scroll to view inside NestedScrollView"

        override fun perform(uiController: UiController, view: View) {
            ViewActions.scrollTo().perform(uiController, view)
        }
    }

    /**
     * These finders use Espresso-Web WebDriver atoms, which need JavaScript enabled in the
     * WebView.
     */
    fun findWebViewByXpath(xpath: String): Web.WebInteraction<Void> = findWebView(Locator.XPATH, xpath)

    fun findWebViewByName(name: String): Web.WebInteraction<Void> = findWebView(Locator.NAME, name)

    fun findWebViewById(id: String): Web.WebInteraction<Void> = findWebView(Locator.ID, id)

    /**
     * These two search all accessibility nodes on screen through UiAutomator; the UiObject is
     * resolved only when it is used.
     */
    fun findWebViewByText(text: String): UiObject = device.findObject(UiSelector().text(text))

    fun findWebViewByTextContains(text: String): UiObject = device.findObject(UiSelector().textContains(text))

    private fun findWebView(locator: Locator, value: String): Web.WebInteraction<Void> =
        Web.onWebView().withElement(DriverAtoms.findElement(locator, value))
}
