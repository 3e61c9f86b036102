/*
 * Parcelable sealed cases that `when` can match exhaustively: one carries nothing, one an old
 * password string, and one a code with a boolean flag.
 */
package kz.albevo.authentication.password.change_password.setup_password.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SetupPasswordType : Parcelable {

    @Parcelize
    object SetupPasswordInstantly: SetupPasswordType()

    @Parcelize
    data class SetupAfterAuthByPassword(val oldPassword: String) : SetupPasswordType()

    @Parcelize
    data class SetupAfterAuthByCode(
        val code: String,
        val isForgotPassword: Boolean
    ) : SetupPasswordType()
}
