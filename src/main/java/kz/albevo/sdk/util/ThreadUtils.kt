/*
 * Suspending polls check a predicate up to attemptCount times, waiting attemptDelay milliseconds
 * between checks, and return once it is true or false. Running out of attempts also returns
 * silently.
 */
package kz.albevo.sdk.util

import kotlinx.coroutines.delay

suspend inline fun waitForTrue(attemptCount: Int, attemptDelay: Long, predicate: () -> Boolean) {
    for (i in 0 until attemptCount) {
        if (predicate()) {
            return
        }
        // The delay also runs after the last failed check.
        delay(attemptDelay)
    }
}

suspend inline fun waitForFalse(attemptCount: Int, attemptDelay: Long, predicate: () -> Boolean) {
    for (i in 0 until attemptCount) {
        if (!predicate()) {
            return
        }
        delay(attemptDelay)
    }
}
