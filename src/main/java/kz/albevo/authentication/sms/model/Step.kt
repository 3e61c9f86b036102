/*
 * Serializable sealed steps of the flow; only SetPasswordStep carries data, the entered SMS code
 * and a registration flag.
 */
package kz.albevo.authentication.sms.model

import java.io.Serializable

sealed class Step : Serializable {
    class PhoneForm : Step()
    class CodeForm : Step()
    data class SetPasswordStep(val smsCode: String, val isRegistration: Boolean = false) : Step()
    class FinalStep : Step()
}
