/*
 * Wraps a verification token and the stage that produced it into a SafetyServiceResponse. One
 * overload takes the token from a Play Integrity response, and the other takes a plain token
 * string such as a reCAPTCHA result.
 */
package kz.albevo.safetyservice.presentation.mapper

import com.google.android.play.core.integrity.IntegrityTokenResponse

import kz.albevo.safetyservice.domain.model.SafetyServiceResponse
import kz.albevo.safetyservice.domain.model.SafetyStage

internal class GoogleSafetyMapper {

    fun map(response: IntegrityTokenResponse, safetyStage: SafetyStage): SafetyServiceResponse {
        return SafetyServiceResponse(
            response.token(),
            safetyStage
        )
    }

    fun map(token: String, safetyStage: SafetyStage): SafetyServiceResponse {
        return SafetyServiceResponse(
            token,
            safetyStage
        )
    }
}
