/*
 * Builds a fresh recaptcha dialog on each call and stores the SafetySource in its arguments under
 * the key the dialog reads back.
 */
package kz.albevo.safetyservice.impl.presentation

import androidx.core.os.bundleOf

import kz.albevo.safetyservice.domain.model.SafetySource

internal class DefaultRecaptchaBottomSheetDialogRouter : RecaptchaBottomSheetDialogRouter {

    override fun createDialog(source: SafetySource): RecaptchaBottomSheetDialog {
        return DefaultRecaptchaBottomSheetDialog().apply {
            arguments = bundleOf(
                "source_parameter_key" to source
            )
        }
    }
}
