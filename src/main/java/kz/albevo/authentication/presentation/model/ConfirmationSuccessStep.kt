/*
 * Auth flow step for a successful confirmation, holding a registration flag and the phone number.
 */
package kz.albevo.authentication.presentation.model

data class ConfirmationSuccessStep(
    val isRegistration: Boolean,
    val phone: String
) : AuthStep()
