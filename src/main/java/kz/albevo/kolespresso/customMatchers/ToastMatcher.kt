package kz.albevo.kolespresso.customMatchers

import android.view.WindowManager
import androidx.test.espresso.Root
import org.hamcrest.Description
import org.hamcrest.TypeSafeMatcher

/**
 * Matches the root of a toast window: a window of the toast type owned by the app itself.
 */
class ToastMatcher : TypeSafeMatcher<Root>() {

    @Suppress("DEPRECATION")
    override fun matchesSafely(root: Root): Boolean {
        if (root.windowLayoutParams.get().type != WindowManager.LayoutParams.TYPE_TOAST) return false
        val windowToken = root.decorView.windowToken
        val appToken = root.decorView.applicationWindowToken
        return windowToken == appToken
    }

    override fun describeTo(description: Description) {
        description.appendText("is toast")
    }
}
