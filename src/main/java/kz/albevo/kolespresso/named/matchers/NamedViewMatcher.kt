/*
 * Wraps an Espresso or Hamcrest view matcher in a Matcher<View> that carries a readable label, and
 * the companion object builds such wrappers. Every Matcher method passes straight through to the
 * wrapped matcher, while toString returns only the label. Nested factories such as not, withParent
 * and isDescendantOfA put the inner matcher's label into their own through string templates.
 * Compound factories join several factories through the companion allOf. withId and
 * withRecyclerItemView look up resource entry names through the instrumentation target context
 * when the matcher is built, not when it is matched.
 */
package kz.albevo.kolespresso.named.matchers

import android.graphics.Color
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import androidx.test.espresso.matcher.ViewMatchers
import androidx.test.platform.app.InstrumentationRegistry
import kz.albevo.kolespresso.R
import kz.albevo.kolespresso.customMatchers.ImageViewDrawableMatcher
import kz.albevo.kolespresso.customMatchers.RecyclerViewMatchers
import kz.albevo.kolespresso.customMatchers.TextViewColorMatcher
import kz.albevo.kolespresso.utils.TextUtils
import org.hamcrest.CoreMatchers
import org.hamcrest.Description
import org.hamcrest.Matcher
import org.hamcrest.TypeSafeMatcher

/**
 * Реализация Matcher с указанием описания при создании
 */

class NamedViewMatcher(private val name: String = "", private val matcher: Matcher<View>) : Matcher<View> {

    /**
     * Only string templates and printing see this label; describeTo and describeMismatch still
     * show the wrapped matcher's own text in Espresso failure messages.
     */
    override fun toString(): String = name

    companion object {
        /**
         * The vararg array is passed as an Iterable, so a view matches only if every part matches.
         * The label is fixed and does not name the parts. The compound factories below call this
         * allOf, but they wrap its result again without a name, so their toString is the empty
         * default.
         */
        fun allOf(vararg viewMatcher: NamedViewMatcher) = NamedViewMatcher(matcher = CoreMatchers.allOf(viewMatcher.asIterable()), name = "имеет несколько вью:")

        /**
         * getResourceEntryName throws Resources.NotFoundException for an id it cannot resolve, so
         * withId fails while the matcher is being built rather than during matching.
         */
        fun getResourceName(@IdRes id: Int): String = InstrumentationRegistry.getInstrumentation()
            .targetContext.resources.getResourceEntryName(id)
        fun getSnackBar() = NamedViewMatcher(matcher = withId(R.id.snackbar_text), name = "снекбар")
        /**
         * The view must have the snackbar text id and show the text from messageId. The label
         * resolves the same id through TextUtils for display.
         */
        fun getSnackBarByMessageId(messageId: Int) = NamedViewMatcher(
            matcher = allOf(withId(R.id.snackbar_text), withText(messageId)),
            name = "снекбар с текстом ${TextUtils().getString(messageId)}"
        )

        fun getSnackBarByText(messageText: String) = NamedViewMatcher(
            matcher = allOf(withId(R.id.snackbar_text), withText(messageText)),
            name = "снекбар по тексту $messageText"
        )

        /**
         * Matches a view if any view below it in the hierarchy matches the inner matcher.
         */
        fun hasDescendant(viewMatcher: NamedViewMatcher) = NamedViewMatcher(matcher = ViewMatchers.hasDescendant(viewMatcher), name = "имеет потомка")
        fun hasErrorText(errorText: String) = NamedViewMatcher(matcher = ViewMatchers.hasErrorText(errorText), name = "содержит текст с ошибкой $errorText")
        fun hasItemCount(itemCount: Int) = NamedViewMatcher(
            matcher = RecyclerViewMatchers.hasItemCount(itemCount),
            name = "содержит количество элементов $itemCount"
        )

        fun hasSiblings(viewMatcher: NamedViewMatcher) = NamedViewMatcher(matcher = ViewMatchers.hasSibling(viewMatcher), name = "имеет родственников")
        fun instanceOf(type: Class<*>) = NamedViewMatcher(matcher = CoreMatchers.instanceOf(type), name = "относится к типу $type")
        fun isAssignableFrom(className: Class<out View>) = NamedViewMatcher(matcher = ViewMatchers.isAssignableFrom(className), name = "с типом класса $className")
        fun isEnabled() = NamedViewMatcher(matcher = ViewMatchers.isEnabled(), name = "включено")
        fun isChecked() = NamedViewMatcher(matcher = ViewMatchers.isChecked(), name = "отмечено")
        fun isClickable() = NamedViewMatcher(matcher = ViewMatchers.isClickable(), name = "кликабельно")
        fun isCompletelyDisplayed() = NamedViewMatcher(matcher = ViewMatchers.isCompletelyDisplayed(), name = "полностью отображается")
        fun isDescendantOfA(viewMatcher: NamedViewMatcher) = NamedViewMatcher(matcher = ViewMatchers.isDescendantOfA(viewMatcher), name = "имеет предка \"$viewMatcher\"")
        fun isDisplayed() = NamedViewMatcher(matcher = ViewMatchers.isDisplayed(), name = "отображается")
        /**
         * Espresso reads displayingAmount as a percentage, from 0 to 100, of the view's area that
         * must be visible on screen. The label shows the raw number.
         */
        fun isDisplayingAtLeast(displayingAmount: Int) = NamedViewMatcher(matcher = ViewMatchers.isDisplayingAtLeast(displayingAmount), name = "отображается хотя бы на $displayingAmount")
        fun isRoot() = NamedViewMatcher(matcher = ViewMatchers.isRoot(), name = "является корневым элементом")
        fun isSelected() = NamedViewMatcher(matcher = ViewMatchers.isSelected(), name = "выбрано")
        /**
         * The label is "не" followed by the inner label. For example, not(isEnabled()) prints "не
         * включено".
         */
        fun not(viewMatcher: NamedViewMatcher) = NamedViewMatcher(matcher = CoreMatchers.not(viewMatcher), name = "не $viewMatcher")
        fun withChild(viewMatcher: NamedViewMatcher) = NamedViewMatcher(matcher = ViewMatchers.withChild(viewMatcher), name = "c ребенком $viewMatcher")
        /**
         * The caller supplies the whole label, unlike the other factories.
         */
        fun withDrawable(name: String, @DrawableRes expectedId: Int) = NamedViewMatcher(matcher = ImageViewDrawableMatcher(expectedId), name = name)
        /**
         * Effective visibility takes ancestors into account, so a visible view inside a GONE
         * parent does not match.
         */
        fun withEffectiveVisibility() = NamedViewMatcher(name = "имеет видимый эффект", matcher = ViewMatchers.withEffectiveVisibility(ViewMatchers.Visibility.VISIBLE))
        fun withEffectiveVisibilityGone() = NamedViewMatcher(name = "имеет пропадающий эффект", matcher = ViewMatchers.withEffectiveVisibility(ViewMatchers.Visibility.GONE))
        fun withId(@IdRes idRes: Int) = NamedViewMatcher(matcher = ViewMatchers.withId(idRes), name = "имеет id \"${getResourceName(idRes)}\"")
        fun withParent(viewMatcher: NamedViewMatcher) = NamedViewMatcher(matcher = ViewMatchers.withParent(viewMatcher), name = "с родителем $viewMatcher")
        fun withParentIndex(index: Int) = NamedViewMatcher(matcher = ViewMatchers.withParentIndex(index), name = "с индексом родителя $index")
        /**
         * The candidate view must be the same object as the itemView of the ViewHolder bound at
         * itemPosition. For example, with position 3 on screen, only that row's root view matches,
         * and none of the views inside it match.
         */
        fun withRecyclerItemView(recyclerViewId: Int, itemPosition: Int) = NamedViewMatcher(
            // Совпадает с itemView элемента на позиции itemPosition в RecyclerView с id recyclerViewId
            matcher = object : TypeSafeMatcher<View>() {
                override fun describeTo(description: Description) {
                    description.appendText("элемент recyclerView на позиции $itemPosition")
                }

                override fun matchesSafely(view: View): Boolean {
                    // The search starts from the candidate's root view, so the RecyclerView is
                    // found wherever the candidate sits in that window. If several views share
                    // recyclerViewId, findViewById returns the first one.
                    val recyclerView = view.rootView.findViewById<RecyclerView>(recyclerViewId) ?: return false
                    // findViewHolderForAdapterPosition returns null when no holder is laid out at
                    // that position, for example when the item is scrolled off screen. In that
                    // case nothing matches until the list is scrolled.
                    val itemView = recyclerView.findViewHolderForAdapterPosition(itemPosition)?.itemView ?: return false
                    return view == itemView
                }
            },
            name = "с элементом в recyclerView c id " +
                "\"${getResourceName(recyclerViewId)}\" на позиции $itemPosition"
        )

        fun withSubstring(text: String) = NamedViewMatcher(matcher = ViewMatchers.withSubstring(text), name = "содержит подстроку $text")
        fun withTagValue(viewTag: String) = NamedViewMatcher(matcher = ViewMatchers.withTagValue(CoreMatchers.`is`(viewTag)), name = "имеет тэг \"$viewTag\"")
        fun withText(textId: Int) = NamedViewMatcher(matcher = ViewMatchers.withText(textId), name = "имеет текст \"${TextUtils().getString(textId)}\"")
        fun withText(text: String) = NamedViewMatcher(matcher = ViewMatchers.withText(text), name = "имеет текст \"$text\"")
        /**
         * Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" and some colour names. It
         * throws IllegalArgumentException for anything else, at build time.
         */
        fun withTextColor(color: String) = NamedViewMatcher(matcher = TextViewColorMatcher.withTextColor(Color.parseColor(color)), name = "c цветом текста $color")
        /**
         * The string matcher from NamedViewStringMatcher is applied to the view's text through
         * ViewMatchers.withText.
         */
        fun withTextContains(text: String) = NamedViewMatcher(matcher = ViewMatchers.withText(NamedViewStringMatcher.withStringContains(text)), name = "содержит текст $text")
        /**
         * Matches the view with viewId that sits anywhere inside the item view at the given
         * position. It therefore shares the off-screen limit of withRecyclerItemView.
         */
        fun withViewAtRecyclerItemView(recyclerViewId: Int, recyclerViewItemPosition: Int, viewId: Int) = NamedViewMatcher(
            matcher = allOf(
                isDescendantOfA(withRecyclerItemView(recyclerViewId, recyclerViewItemPosition)),
                withId(viewId)
            )
        )

        fun withViewByAncestorAndText(ancestorId: Int, text: String) = NamedViewMatcher(
            matcher = allOf(
                isDescendantOfA(withId(ancestorId)),
                withText(text)
            )
        )

        fun withViewByAncestorAndTextId(ancestorId: Int, textId: Int) = NamedViewMatcher(
            matcher = allOf(
                isDescendantOfA(withId(ancestorId)),
                withText(textId)
            )
        )

        fun withViewByIdAndAncestor(viewId: Int, ancestorId: Int) = NamedViewMatcher(
            matcher = allOf(
                withId(viewId),
                isDescendantOfA(withId(ancestorId))
            )
        )

        fun withViewByIdAndContainsText(viewId: Int, viewText: String) = NamedViewMatcher(
            matcher = allOf(
                withId(viewId),
                withTextContains(viewText)
            )
        )

        fun withViewByIdAndText(viewId: Int, viewText: String) =
            NamedViewMatcher(
                matcher = allOf(
                    withId(viewId),
                    withText(viewText)
                )
            )

        fun withViewByIdAndText(viewId: Int, viewTextId: Int) = NamedViewMatcher(
            matcher = allOf(withId(viewId), withText(viewTextId))
        )

        /**
         * Three conditions must all hold: the direct parent has id parentView, some ancestor has
         * ancestorId, and the view's class is className or a subclass of it.
         */
        fun withViewByParentClass(parentView: Int, ancestorId: Int, className: Class<out View>) = NamedViewMatcher(
            matcher = allOf(
                withParent(withId(parentView)),
                isDescendantOfA(withId(ancestorId)),
                isAssignableFrom(className)
            )
        )

        /**
         * Tags are compared with is(), so they must be equal to the given strings and not just
         * contain them.
         */
        fun withViewByTagAndParentTag(parentTag: String, viewTag: String) = NamedViewMatcher(
            matcher = allOf(
                withParent(withTagValue(parentTag)),
                withTagValue(viewTag)
            )
        )

        /**
         * Espresso's hasSibling checks the other children of the same parent, so the view with
         * viewId is chosen by text shown next to it.
         */
        fun withViewIdBySiblings(viewId: Int, siblingText: String) = NamedViewMatcher(
            matcher = allOf(
                withId(viewId),
                hasSiblings(withText(siblingText))
            )
        )

        fun withViewIdBySiblingsContainingString(viewId: Int, siblingText: String) = NamedViewMatcher(
            matcher = allOf(
                withId(viewId),
                hasSiblings(withTextContains(siblingText))
            )
        )
    }

    /**
     * Hamcrest uses this marker method only to discourage implementing Matcher directly. Here it
     * is just passed through.
     */
    @Deprecated("Deprecated in Java")
    override fun _dont_implement_Matcher___instead_extend_BaseMatcher_() {
        matcher._dont_implement_Matcher___instead_extend_BaseMatcher_()
    }

    override fun describeMismatch(item: Any?, mismatchDescription: Description?) {
        matcher.describeMismatch(item, mismatchDescription)
    }

    override fun describeTo(description: Description?) {
        matcher.describeTo(description)
    }

    /**
     * Matching ignores the label entirely, so two wrappers around equal matchers behave the same
     * whatever their names.
     */
    override fun matches(item: Any?): Boolean {
        return matcher.matches(item)
    }
}
