/*
 * Inflation helpers: inflate returns the new view and attaches it only when asked, while
 * inflateToRoot always attaches it to this group.
 */
package uz.torvilio.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
        LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

fun ViewGroup.inflateToRoot(@LayoutRes layoutRes: Int) {
    View.inflate(context, layoutRes, this)
}
