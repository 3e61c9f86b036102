package kz.albevo.kolespresso.customMatchers

import android.view.View
import org.hamcrest.Description
import org.hamcrest.Matcher
import org.hamcrest.TypeSafeMatcher

/**
 * Matches only the view at [position] among the views that [matcher] matches, counted in the order
 * Espresso walks the hierarchy.
 */
class FromMultipleMatchedViewsMatcher(
    private val matcher: Matcher<View>,
    private val position: Int
) : TypeSafeMatcher<View>() {

    private var currentIndex = 0
    private val seenViews = mutableListOf<View>()

    override fun matchesSafely(view: View): Boolean {
        if (view.parent !is View) seenViews.clear()
        if (!matcher.matches(view)) return false
        if (view !in seenViews) {
            seenViews += view
            currentIndex = seenViews.size - 1
        } else {
            currentIndex = seenViews.indexOf(view)
        }
        return currentIndex == position
    }

    override fun describeTo(description: Description) {
        description.appendText("view at position $position of ")
        matcher.describeTo(description)
    }
}
