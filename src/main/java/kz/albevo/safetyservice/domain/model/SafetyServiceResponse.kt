/*
 * Pairs a safety check's response token with its stage.
 */
package kz.albevo.safetyservice.domain.model

data class SafetyServiceResponse(
    val responseToken: String,
    val safetyStage: SafetyStage,
)
