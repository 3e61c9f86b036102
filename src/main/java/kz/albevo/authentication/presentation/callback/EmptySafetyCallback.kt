package kz.albevo.authentication.presentation.callback

import androidx.fragment.app.FragmentActivity
import kz.albevo.authentication.domain.model.SafetyTokenData
import kz.albevo.authentication.domain.model.SafetyType
import kz.albevo.safetyservice.domain.model.SafetySource

/**
 * Safety checks switched off: every check passes at once with no token.
 */
class EmptySafetyCallback : SafetyCallback {
    override fun detectUser(
        context: FragmentActivity,
        safetyType: SafetyType,
        safetySource: SafetySource,
        safetyResultListener: SafetyResultListener
    ) {
        // Called synchronously before detectUser returns. onVerificationStart is never called, and
        // context, type and source are ignored.
        safetyResultListener.onVerificationSuccess(SafetyTokenData.Empty)
    }
}
