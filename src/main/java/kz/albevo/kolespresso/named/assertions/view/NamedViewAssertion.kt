/*
 * Wraps Espresso view assertions with a Russian description for test reports. The wrapper
 * delegates check to the real assertion and returns the description from toString. Instances come
 * only from the companion factories, which build the description from the matcher's own toString.
 */
package kz.albevo.kolespresso.named.assertions.view

import android.view.View
import androidx.annotation.DrawableRes
import androidx.test.espresso.NoMatchingViewException
import androidx.test.espresso.ViewAssertion
import androidx.test.espresso.assertion.PositionAssertions
import androidx.test.espresso.assertion.ViewAssertions
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher
import org.hamcrest.Matcher

/**
 * Реализация ViewAssertion с описанием проверки для отчёта
 */
class NamedViewAssertion private constructor(
    private val name: String,
    private val assertion: ViewAssertion
) : ViewAssertion by assertion {

    override fun toString(): String = name

    companion object {
        fun matches(matcher: NamedViewMatcher) =
            NamedViewAssertion("соответствует условию: $matcher", ViewAssertions.matches(matcher))

        fun doesNotExist() = NamedViewAssertion("не существует", ViewAssertions.doesNotExist())

        /**
         * The cast is needed because PositionAssertions.isCompletelyAbove takes a Matcher<View>.
         */
        fun isCompletelyAbove(matcher: NamedViewMatcher) =
            NamedViewAssertion("полностью над $matcher", PositionAssertions.isCompletelyAbove(matcher as Matcher<View>))

        /**
         * The view's tag must hold the entry name of the drawable [drawableId].
         */
        fun equalToDrawable(drawableTagName: String, @DrawableRes drawableId: Int) =
            NamedViewAssertion("показывает drawable $drawableTagName", ViewAssertion { view, noViewFoundException ->
                if (view == null) throw noViewFoundException ?: NoMatchingViewException.Builder().build()
                // The tag is compared with the drawable's entry name, not its id. For example, a
                // drawable named ic_star needs the tag "ic_star". drawableTagName only names the
                // check in the report.
                val drawableName = view.resources.getResourceEntryName(drawableId)
                // The comparison uses equals, so the tag must be a String equal to the name.
                if (view.tag != drawableName) {
                    throw AssertionError("Ожидался drawable $drawableName, у вью тег ${view.tag}")
                }
            })
    }
}
