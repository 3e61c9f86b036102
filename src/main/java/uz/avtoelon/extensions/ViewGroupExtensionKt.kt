/*
 * Inflates layouts into a ViewGroup: inflate returns the new view and attaches it only on request,
 * while inflateToRoot always attaches it and returns nothing.
 */
package uz.avtoelon.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

fun ViewGroup.inflateToRoot(@LayoutRes layoutRes: Int) {
    View.inflate(context, layoutRes, this)
}
