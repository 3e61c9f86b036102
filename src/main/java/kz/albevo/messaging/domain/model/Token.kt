/*
 * A token string with its timestamp; both default to empty.
 */
package kz.albevo.messaging.domain.model

data class Token(
        val token: String = "",
        val timestamp: String = ""
) {

    fun isEmpty(): Boolean {
        return timestamp.isEmpty() && token.isEmpty()
    }
}
