package kz.albevo.safetyservice.domain.model

/**
 * Which check produced a token: Play Integrity or the web view recaptcha.
 */
enum class SafetyStage {
    IntegrityApi,
    WebViewRecaptcha
}
