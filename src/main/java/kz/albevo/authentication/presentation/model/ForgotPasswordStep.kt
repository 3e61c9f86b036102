/*
 * Auth flow step for password recovery, pairing the login with a presentation-layer confirmation
 * code model.
 */
package kz.albevo.authentication.presentation.model

import kz.albevo.authentication.sms.model.PresentationConfirmationCode

data class ForgotPasswordStep(
    val login: String,
    val codeAuthInfo: PresentationConfirmationCode
) : AuthStep()
