package kz.albevo.network.model

/**
 * Credentials that a request sends as headers. Empty when nobody is signed in.
 */
interface Auth {
    val credentials: Map<String, String>
}
