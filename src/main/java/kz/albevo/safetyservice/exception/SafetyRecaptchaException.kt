package kz.albevo.safetyservice.exception

/**
 * The recaptcha check failed.
 */
class SafetyRecaptchaException : Exception()
