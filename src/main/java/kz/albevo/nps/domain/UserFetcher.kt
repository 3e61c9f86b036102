package kz.albevo.nps.domain

/**
 * Supplies the signed-in user's email for an answer; null or empty when there is none.
 */
interface UserFetcher {
    fun getEmail(): String?
}
