/*
 * Wraps a lambda as a Snackbar.Callback that receives only the dismissal event code, not the
 * snackbar.
 */
package kz.albevo.inappupdate.extensions

import com.google.android.material.snackbar.Snackbar

internal inline fun onDismissed(
    crossinline callback: (event: Int) -> Unit
): Snackbar.Callback = object : Snackbar.Callback() {
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        callback(event)
    }
}
