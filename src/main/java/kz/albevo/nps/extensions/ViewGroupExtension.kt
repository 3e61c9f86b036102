/*
 * Adds ViewGroup helpers that inflate a layout with this group as parent, returning the view or
 * attaching it directly.
 */
package kz.albevo.nps.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

fun ViewGroup.inflateToRoot(@LayoutRes layoutRes: Int) {
    View.inflate(context, layoutRes, this)
}
