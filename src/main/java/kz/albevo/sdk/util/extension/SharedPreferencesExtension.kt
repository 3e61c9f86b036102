/*
 * getString is nullable in Kotlin, so the default is applied again to guarantee a non-null String.
 */
package kz.albevo.sdk.util.extension

import android.content.SharedPreferences

fun SharedPreferences.getStringNotNull(key: String, defaultValue: String): String =
    getString(key, defaultValue) ?: defaultValue
