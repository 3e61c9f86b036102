/*
 * Matcher factory for a TextView's current text colour.
 */
package kz.albevo.kolespresso.customMatchers

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import org.hamcrest.Description
import org.hamcrest.Matcher
import org.hamcrest.TypeSafeMatcher

object TextViewColorMatcher {

    fun withTextColor(@ColorInt expectedColor: Int): Matcher<View> = object : TypeSafeMatcher<View>(View::class.java) {
        // currentTextColor follows the view's present state; the full ARGB int, alpha included,
        // must match.
        override fun matchesSafely(view: View): Boolean = view is TextView && view.currentTextColor == expectedColor

        override fun describeTo(description: Description) {
            description.appendText("with text color: $expectedColor")
        }
    }
}
