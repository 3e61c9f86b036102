package kz.albevo.safetyservice.exception

/**
 * The Play Integrity check failed.
 */
class SafetyIntegrityApiException : Exception()
