/*
 * Generates a nonce from a random UUID with its four dashes removed, which leaves 32 hex
 * characters.
 */
package kz.albevo.safetyservice.data

import java.util.UUID

private const val DASH = "-"

private const val EMPTY = ""

class NonceDataSource {

    fun generateNonce(): String {
        return UUID.randomUUID().toString().replace(DASH, EMPTY)
    }
}
