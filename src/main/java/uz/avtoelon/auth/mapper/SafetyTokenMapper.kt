/*
 * Maps the authentication side's safety types to the safety service's stages and back, so a
 * requested check type picks a stage and the service's response returns as token data carrying its
 * token.
 */
package uz.avtoelon.auth.mapper

import kz.albevo.authentication.domain.model.SafetyTokenData
import kz.albevo.authentication.domain.model.SafetyType
import kz.albevo.safetyservice.domain.model.SafetyServiceResponse
import kz.albevo.safetyservice.domain.model.SafetyStage

class SafetyTokenMapper {

    fun mapToSafetyStage(value: SafetyType): SafetyStage {
        return when (value) {
            SafetyType.HiddenCheck -> SafetyStage.IntegrityApi
            SafetyType.Recaptcha -> SafetyStage.WebViewRecaptcha
        }
    }

    fun mapToSafetyTokenData(value: SafetyServiceResponse): SafetyTokenData {
        return when (value.safetyStage) {
            SafetyStage.IntegrityApi -> SafetyTokenData.HiddenCheck(value.responseToken)
            SafetyStage.WebViewRecaptcha -> SafetyTokenData.Recaptcha(value.responseToken)
        }
    }

}
