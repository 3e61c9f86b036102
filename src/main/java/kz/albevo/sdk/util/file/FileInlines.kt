/*
 * Runs a lambda and, on IOException, logs its message under the tag and returns the handler's
 * result instead.
 */
package kz.albevo.sdk.util.file

import java.io.IOException

import kz.albevo.sdk.util.Logger

inline fun <T> (() -> T).executeSafely(tag: String, onException: (e: Exception) -> T): T {
    return try {
        this()
    } catch (e: IOException) {
        Logger.e(tag, e.localizedMessage)
        onException(e)
    }
}

inline fun <T> (() -> T).executeSafelyOrNull(tag: String, onException: (e: Exception) -> T): T {
    return try {
        this()
    } catch (e: IOException) {
        Logger.e(tag, e.localizedMessage)
        onException(e)
    }
}
