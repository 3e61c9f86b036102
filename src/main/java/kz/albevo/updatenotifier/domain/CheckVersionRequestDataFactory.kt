package kz.albevo.updatenotifier.domain

/**
 * Builds the query of the version check.
 */
interface CheckVersionRequestDataFactory {
    fun create(): Map<String, Any>
}
