package kz.albevo.authentication.presentation.callback

import androidx.fragment.app.FragmentActivity
import kz.albevo.authentication.domain.model.SafetyType
import kz.albevo.safetyservice.domain.model.SafetySource

/**
 * Host hook that runs a user check (hidden check or recaptcha) before a protected request.
 */
interface SafetyCallback {
    fun detectUser(
        context: FragmentActivity,
        safetyType: SafetyType,
        safetySource: SafetySource,
        safetyResultListener: SafetyResultListener
    )
}
