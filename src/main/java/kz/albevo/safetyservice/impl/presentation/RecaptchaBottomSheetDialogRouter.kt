/*
 * Factory for the recaptcha dialog; callers omitting source get SafetySource.None.
 */
package kz.albevo.safetyservice.impl.presentation

import kz.albevo.safetyservice.domain.model.SafetySource

interface RecaptchaBottomSheetDialogRouter {
    fun createDialog(source: SafetySource = SafetySource.None): RecaptchaBottomSheetDialog
}
