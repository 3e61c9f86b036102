/*
 * Adds two View helpers: one finds a child view or inflates its stub, and one applies a Padding
 * that keeps the current value for any null side.
 */
package kz.albevo.message.extension

import android.view.View
import android.view.ViewStub
import androidx.annotation.IdRes

import kz.albevo.sdk.util.domain.model.Padding

/**
 * Checks viewId first and inflates the stub only when that lookup fails; null if neither exists,
 * and the unchecked cast surfaces a wrong T only where the result is used.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T : View> View.getViewSafely(@IdRes viewId: Int, @IdRes stubId: Int): T? =
    findViewById<T>(viewId) ?: findViewById<ViewStub>(stubId)?.inflate() as T?

internal fun View.setPadding(padding: Padding) = setPadding(
    padding.paddingLeft ?: paddingLeft,
    padding.paddingTop ?: paddingTop,
    padding.paddingRight ?: paddingRight,
    padding.paddingBottom ?: paddingBottom
)
