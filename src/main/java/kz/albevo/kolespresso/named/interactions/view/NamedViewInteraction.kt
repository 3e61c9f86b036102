/*
 * Wraps an Espresso ViewInteraction with a readable name so that each check and action on it runs
 * inside its own Allure report step. The companion's factories are the only way to build an
 * instance, because the constructor is private. Each factory pairs a label with a view matcher
 * and, where needed, a root: a dialog, a toast root, or any window other than the activity's decor
 * view. Action methods wrap an Espresso ViewAction in a NamedViewAction with a verb phrase and the
 * name, then pass it to perform. Nearly all methods return this, so calls chain on one instance.
 */
package kz.albevo.kolespresso.named.interactions.view

import android.app.Activity
import android.view.View

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.espresso.Espresso
import androidx.test.espresso.UiController
import androidx.test.espresso.ViewAction
import androidx.test.espresso.ViewInteraction
import androidx.test.espresso.action.GeneralLocation
import androidx.test.espresso.action.ViewActions
import androidx.test.espresso.contrib.RecyclerViewActions
import androidx.test.espresso.matcher.RootMatchers
import androidx.test.espresso.matcher.ViewMatchers

import io.qameta.allure.kotlin.Allure

import kz.albevo.kolespresso.customActions.CustomSwipeActions
import kz.albevo.kolespresso.customActions.ViewActionsCompat
import kz.albevo.kolespresso.customMatchers.ToastMatcher
import kz.albevo.kolespresso.named.assertions.view.NamedViewAssertion
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher
import kz.albevo.kolespresso.named.viewaction.NamedViewAction
import kz.albevo.kolespresso.utils.TextUtils

import org.hamcrest.CoreMatchers
import org.hamcrest.Matcher

@Suppress("unused", "PropertyName")
class NamedViewInteraction private constructor(private val name: String, private val interaction: ViewInteraction) {

  /**
   * The step title joins the name with the assertion's own text. The assertion itself runs inside
   * the step lambda.
   */
  fun check(assertion: NamedViewAssertion): NamedViewInteraction =
    this.also {
      Allure.step("Проверяем, что вью '$name' $assertion") {
        interaction.check(assertion)
      }
    }


  fun clearText(): NamedViewInteraction =
    perform(NamedViewAction("очищает текст в", name, ViewActions.clearText()))

  fun click(): NamedViewInteraction =
    perform(NamedViewAction("Клик на", name, ViewActions.click()))

  /**
   * RecyclerViewActions.actionOnItem scrolls the list to the first item whose view matches, then
   * clicks that item's view. The cast only widens the type to ViewAction.
   */
  fun clickOnMatcherAtRecyclerView(matcher: NamedViewMatcher): NamedViewInteraction =
    perform(
      NamedViewAction(
        "Клик на $matcher на", name,
        (RecyclerViewActions.actionOnItem<RecyclerView.ViewHolder>(matcher, ViewActions.click())) as ViewAction
      )
    )

  /**
   * viewPosition is a zero-based adapter index. The list is scrolled to that item before it is
   * clicked.
   */
  fun clickOnPositionAtRecyclerView(viewPosition: Int): NamedViewInteraction =
    perform(
      NamedViewAction(
        "клик по позиции $viewPosition на",
        name,
        RecyclerViewActions.actionOnItemAtPosition<RecyclerView.ViewHolder>(viewPosition, ViewActions.click())
      )
    )

  /**
   * The empty name keeps the view out of the step title. The keyboard is closed through the
   * wrapped interaction, so that view must still be found.
   */
  fun closeKeyboard(): NamedViewInteraction =
    perform(NamedViewAction("Скрываем клавиатуру", "", ViewActions.closeSoftKeyboard()))

  fun compatScrollTo(): NamedViewInteraction =
    perform(NamedViewAction("скролл до", name, ViewActionsCompat.scrollTo()))

  /**
   * duration has a default but comes before the required parameters, so callers must pass from and
   * to by name to use it, e.g. customSwipe(from = CENTER, to = TOP).
   */
  fun customSwipe(
    duration: Int = 100,
    from: GeneralLocation,
    to: GeneralLocation?
  ) = perform(NamedViewAction("свайп по", name, CustomSwipeActions().swipeCustom(duration, from, to)))

  /**
   * getCustomSwipe swaps the swipe's own constraints for displayedArea before the swipe is
   * performed.
   */
  fun customSwipe(swipeDirection: ViewAction, displayedArea: Matcher<View>): NamedViewInteraction =
    perform(NamedViewAction("свайп по", name, getCustomSwipe(swipeDirection, displayedArea)))

  fun customSwipe(swipeAction: ViewAction): NamedViewInteraction =
    perform(NamedViewAction("свайп по", name, swipeAction))

  /**
   * Returns an action rather than performing it; scrollToField passes it to perform.
   */
  fun nestedScrollToView(): NamedViewAction =
    NamedViewAction("Скролл до вью", name, object : ViewAction {
      // Espresso's scrollTo() only accepts ScrollView parents, so the constraint is widened to NestedScrollView
      override fun getConstraints(): Matcher<View> =
        ViewMatchers.isDescendantOfA(ViewMatchers.isAssignableFrom(NestedScrollView::class.java))

      // Espresso shows this description in failure messages for this action.
      override fun getDescription(): String = "scroll to view inside NestedScrollView"

      // Calling the inner action's perform directly means only the NestedScrollView constraint
      // above is checked, not ViewActions.scrollTo's ScrollView constraint.
      override fun perform(uiController: UiController, view: View) {
        ViewActions.scrollTo().perform(uiController, view)
      }
    })

  /**
   * replaceText sets the whole text at once instead of typing keystrokes.
   */
  fun pasteText(text: String): NamedViewInteraction =
    perform(NamedViewAction("вставляет текст \"$text\" в", name, ViewActions.replaceText(text)))

  /**
   * Перформит действие [action] над вью, определенной как [interaction] и логирует ее.
   *
   * Данный метод можно использовать для выполнения действия, которое не представлено в [ViewActions]
   */
  fun perform(action: NamedViewAction): NamedViewInteraction =
    this.also { Allure.step(action.toString()) { interaction.perform(action) } }

  /**
   * The keyboard is closed in a separate step after the replace. Both branches of run yield this
   * same instance.
   */
  fun replaceText(text: String, closeKeyboard: Boolean): NamedViewInteraction =
    perform(NamedViewAction("замена текста \"$text\" в", name, ViewActions.replaceText(text)))
      .run { if (closeKeyboard) this.closeKeyboard() else this }

  /**
   * Espresso's scrollTo needs a ScrollView, HorizontalScrollView or ListView ancestor. Use
   * scrollToField for views inside a NestedScrollView.
   */
  fun scrollTo(): NamedViewInteraction =
    perform(NamedViewAction("скролл до", name, ViewActions.scrollTo()))

  fun scrollToField(): NamedViewInteraction =
    perform(NamedViewAction("скролл до", name, nestedScrollToView()))

  /**
   * Brings the first matching item into the list, then runs scrollTo on that item's view.
   */
  fun scrollToMatcherAtRecyclerView(matcher: NamedViewMatcher): NamedViewInteraction =
    perform(
      NamedViewAction(
        "скролл до $matcher по", name,
        (RecyclerViewActions.actionOnItem<RecyclerView.ViewHolder>(matcher, ViewActions.scrollTo())) as ViewAction
      )
    )

  /**
   * Only moves the list to the adapter position; no action runs on the item view.
   */
  fun scrollToPosition(position: Int): NamedViewInteraction =
    perform(
      NamedViewAction(
        "скролл до позиции $position по",
        name,
        RecyclerViewActions.scrollToPosition<RecyclerView.ViewHolder>(position)
      )
    )

  /**
   * Unlike scrollToPosition, this also runs ViewActions.scrollTo on the item view once the list
   * reaches it.
   */
  fun scrollToPositionAtRecyclerView(viewPosition: Int): NamedViewInteraction =
    perform(
      NamedViewAction(
        "скролл до позиции $viewPosition по ",
        name,
        RecyclerViewActions.actionOnItemAtPosition<RecyclerView.ViewHolder>(viewPosition, ViewActions.scrollTo())
      )
    )

  /**
   * Espresso's swipe actions need at least 90% of the view to be visible.
   */
  fun swipeLeft(): NamedViewInteraction =
    perform(NamedViewAction("свайпает влево", name, ViewActions.swipeLeft()))

  fun swipeRight(): NamedViewInteraction =
    perform(NamedViewAction("свайпает вправо", name, ViewActions.swipeRight()))

  fun swipeUp(): NamedViewInteraction =
    perform(NamedViewAction("свайпает вверх", name, ViewActions.swipeUp()))

  /**
   * typeText focuses the view and then injects keystrokes. A keyboard that stays open can cover
   * views used by later steps, hence the optional close.
   */
  fun typeText(text: String, closeKeyboard: Boolean): NamedViewInteraction =
    perform(NamedViewAction("ввод текста \"$text\" в", name, ViewActions.typeText(text)))
      .run { if (closeKeyboard) this.closeKeyboard() else this }

  /**
   * The text is typed into the item view at position. The keyboard is then closed through the
   * wrapped list interaction.
   */
  fun typeTextAtPosition(text: String, closeKeyboard: Boolean, position: Int): NamedViewInteraction =
    perform(
      NamedViewAction(
        "ввод текста \"$text\" в",
        name,
        RecyclerViewActions.actionOnItemAtPosition<RecyclerView.ViewHolder>(position, ViewActions.typeText(text))
      )
    )
      .run { if (closeKeyboard) this.closeKeyboard() else this }

  /**
   * Lets an instance appear by name inside other step titles.
   */
  override fun toString(): String {
    return name
  }

  /**
   * Espresso checks displayedArea against the target view in place of the swipe's own constraints.
   * The swipe's description is passed through so failures read like the original swipe.
   */
  private fun getCustomSwipe(
    swipeDirection: ViewAction,
    displayedArea: Matcher<View>
  ): NamedViewAction = NamedViewAction("Скролл до вью", name, object : ViewAction {
    // Runs the swipe with the given area as constraint instead of the swipe's own one
    override fun getConstraints(): Matcher<View> = displayedArea

    override fun getDescription(): String = swipeDirection.description

    override fun perform(uiController: UiController, view: View) {
      swipeDirection.perform(uiController, view)
    }
  })

  /**
   * Each factory sets both the label shown in reports and the root window the view is searched in.
   */
  companion object {
    /**
     * Возвращает диалоговое окно с текстом [dialogTextId]
     */
    fun findDialog(dialogTextId: Int): NamedViewInteraction =
      NamedViewInteraction(
        "диалоговое окно с текстом " + TextUtils().getString(dialogTextId),
        Espresso.onView(NamedViewMatcher.withText(dialogTextId))
          .inRoot(RootMatchers.isDialog())
      )

    /**
     * Возвращает всплывающее окно с текстом [popupTextId]
     */
    fun findPopup(popupTextId: Int, activity: Activity): NamedViewInteraction =
      findDecorView(popupTextId, activity, "всплывающее окно")

    /**
     * Возвращает тоаст с текстом [toastText]
     */
    fun findToast(toastText: String, activity: Activity): NamedViewInteraction =
      NamedViewInteraction(
        "тоаст с текстом $toastText",
        Espresso.onView(NamedViewMatcher.withText(toastText))
          .inRoot(RootMatchers.withDecorView(CoreMatchers.not(activity.window.decorView)))
      )

    /**
     * Возвращает окно с текстом [toastTextId]
     */
    fun findToast(toastTextId: Int, activity: Activity): NamedViewInteraction =
      findDecorView(toastTextId, activity, "тоаст")

    /**
     * Возвращает тоаст с текстом [toastTextId]
     */
    fun findToast(toastTextId: Int): NamedViewInteraction =
      NamedViewInteraction(
        "тоаст с текстом \"" + TextUtils().getString(toastTextId) + "\"",
        Espresso.onView(NamedViewMatcher.withText(toastTextId)).inRoot(ToastMatcher())
      )

    /**
     * Возвращает тоаст с текстом [toastText]
     */
    fun findToast(toastText: String): NamedViewInteraction =
      NamedViewInteraction(
        "тоаст с текстом $toastText",
        Espresso.onView(NamedViewMatcher.withText(toastText))
          .inRoot(ToastMatcher())
      )


    // The matcher's Hamcrest description becomes the name, so step titles show what the matcher
    // checks.
    fun onView(matcher: Matcher<View>): NamedViewInteraction =
      NamedViewInteraction(matcher.toString(), Espresso.onView(matcher))

    // Finds the view with the text for textId in any root whose decor view is not the given
    // activity's, such as a toast or popup window. viewType changes only the label; findPopup and
    // findToast(Int, Activity) both use this method.
    private fun findDecorView(textId: Int, activity: Activity, viewType: String): NamedViewInteraction =
      NamedViewInteraction(
        "$viewType с текстом \"" + TextUtils().getString(textId) + "\"",
        Espresso.onView(NamedViewMatcher.withText(textId))
          .inRoot(RootMatchers.withDecorView(CoreMatchers.not(activity.window.decorView)))
      )
  }
}
