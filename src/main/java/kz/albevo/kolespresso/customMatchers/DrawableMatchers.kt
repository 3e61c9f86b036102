/*
 * Hamcrest view matchers that compare drawables by their rendered pixels rather than by resource
 * id, for an ImageView's image, a TextView's compound drawables and an action menu item's icon.
 * Each one renders both the view's drawable and a freshly loaded copy of the expected resource
 * into bitmaps, then compares them with Bitmap.sameAs.
 */
package kz.albevo.kolespresso.customMatchers

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.core.content.ContextCompat
import org.hamcrest.Description
import org.hamcrest.Matcher
import org.hamcrest.TypeSafeMatcher

/**
 * Matches an ImageView whose drawable draws the same pixels as the drawable [expectedId].
 */
class ImageViewDrawableMatcher(@DrawableRes private val expectedId: Int) : TypeSafeMatcher<View>(View::class.java) {

    override fun matchesSafely(target: View): Boolean =
        target is ImageView && isSameDrawable(target, target.drawable, expectedId)

    override fun describeTo(description: Description) {
        description.appendText("with drawable from resource id: $expectedId")
    }
}

fun withDrawable(@DrawableRes expectedId: Int): Matcher<View> = ImageViewDrawableMatcher(expectedId)

/**
 * Matches a TextView with [expectedId] among its compound drawables (start, top, end, bottom).
 */
fun withCompoundDrawable(@DrawableRes expectedId: Int): Matcher<View> = object : TypeSafeMatcher<View>(View::class.java) {
    // compoundDrawables holds four slots, and empty ones are null; isSameDrawable returns false
    // for those, so a match in any one slot is enough.
    override fun matchesSafely(target: View): Boolean =
        target is TextView && target.compoundDrawables.any { isSameDrawable(target, it, expectedId) }

    override fun describeTo(description: Description) {
        description.appendText("with compound drawable from resource id: $expectedId")
    }
}

/**
 * Matches a toolbar menu item whose icon is [expectedId].
 */
fun withActionMenuDrawable(@DrawableRes expectedId: Int): Matcher<View> = object : TypeSafeMatcher<View>(View::class.java) {
    override fun matchesSafely(target: View): Boolean =
        target is ActionMenuItemView && isSameDrawable(target, target.itemData?.icon, expectedId)

    override fun describeTo(description: Description) {
        description.appendText("with action menu drawable from resource id: $expectedId")
    }
}

private fun isSameDrawable(view: View, drawable: Drawable?, @DrawableRes expectedId: Int): Boolean {
    drawable ?: return false
    // Loaded with the view's context; a resource that cannot be resolved gives no match.
    val expected = ContextCompat.getDrawable(view.context, expectedId) ?: return false
    return drawable.toBitmap().sameAs(expected.toBitmap())
}

private fun Drawable.toBitmap(): Bitmap {
    // Drawables with no intrinsic size, such as a ColorDrawable reporting -1, become 1x1 because
    // createBitmap rejects sizes below 1; sameAs also fails when the two sizes differ.
    val bitmap = Bitmap.createBitmap(intrinsicWidth.coerceAtLeast(1), intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap
}
