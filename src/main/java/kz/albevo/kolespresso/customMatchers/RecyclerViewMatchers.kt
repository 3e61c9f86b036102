/*
 * Hamcrest matcher factory asserting a RecyclerView's adapter item count.
 */
package kz.albevo.kolespresso.customMatchers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.hamcrest.Description
import org.hamcrest.Matcher
import org.hamcrest.TypeSafeMatcher

object RecyclerViewMatchers {

    fun hasItemCount(itemCount: Int): Matcher<View> = object : TypeSafeMatcher<View>(View::class.java) {
        // A RecyclerView with no adapter gives null, which never equals a count, so it fails even
        // for 0.
        override fun matchesSafely(view: View): Boolean =
            view is RecyclerView && view.adapter?.itemCount == itemCount

        override fun describeTo(description: Description) {
            description.appendText("RecyclerView with item count: $itemCount")
        }
    }
}
