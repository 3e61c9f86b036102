/*
 * Reads a boolean extra as null, not false, when the key is absent.
 */
package uz.avtoelon.extensions

import android.content.Intent

fun Intent.getBooleanExtraOrNull(name: String): Boolean? {
    return if (hasExtra(name)) {
        getBooleanExtra(name, false)
    } else {
        null
    }
}
