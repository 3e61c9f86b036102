/*
 * Provides a scrollTo action with wider constraints that then runs Espresso's own scrollTo logic
 * unchanged.
 */
package kz.albevo.kolespresso.customActions

import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ListView
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.test.espresso.UiController
import androidx.test.espresso.ViewAction
import androidx.test.espresso.action.ViewActions
import androidx.test.espresso.matcher.ViewMatchers
import org.hamcrest.CoreMatchers
import org.hamcrest.Matcher

object ViewActionsCompat {

    /**
     * Espresso's scrollTo that also accepts views inside a NestedScrollView.
     */
    fun scrollTo(): ViewAction = object : ViewAction {
        // The view must be effectively visible and sit inside a ScrollView, HorizontalScrollView,
        // ListView or NestedScrollView; otherwise Espresso fails before perform runs.
        override fun getConstraints(): Matcher<View> = CoreMatchers.allOf(
            ViewMatchers.withEffectiveVisibility(ViewMatchers.Visibility.VISIBLE),
            ViewMatchers.isDescendantOfA(
                CoreMatchers.anyOf(
                    ViewMatchers.isAssignableFrom(ScrollView::class.java),
                    ViewMatchers.isAssignableFrom(HorizontalScrollView::class.java),
                    ViewMatchers.isAssignableFrom(ListView::class.java),
                    ViewMatchers.isAssignableFrom(NestedScrollView::class.java),
                )
            )
        )

        override fun getDescription(): String = "scroll to"

        override fun perform(uiController: UiController, view: View) {
            // Calling the stock action's perform directly skips its narrower constraints, which
            // would reject NestedScrollView parents.
            ViewActions.scrollTo().perform(uiController, view)
        }
    }
}
