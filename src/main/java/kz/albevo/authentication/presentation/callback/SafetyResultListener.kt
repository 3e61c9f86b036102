/*
 * Receives each possible end of a user check: start, token, connection failure, cancel, or a
 * failed hidden or recaptcha check.
 */
package kz.albevo.authentication.presentation.callback

import kz.albevo.authentication.domain.model.SafetyTokenData
import kz.albevo.authentication.domain.model.SafetyType

/**
 * Outcome of a user check started through [SafetyCallback].
 */
interface SafetyResultListener {
    fun onVerificationStart(safetyType: SafetyType)

    /**
     * EmptySafetyCallback calls this right away with SafetyTokenData.Empty.
     */
    fun onVerificationSuccess(token: SafetyTokenData)

    fun onConnectionFailed()

    fun onVerificationCanceled()

    fun onHiddenCheckVerificationFailed()

    fun onRecaptchaVerificationFailed()
}
