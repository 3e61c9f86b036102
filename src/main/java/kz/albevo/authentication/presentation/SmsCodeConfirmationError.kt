/*
 * Models SMS code confirmation failures as Parcelable types. Event's only case is a failed
 * request, and State is either no error or a wrong code, each carrying a message.
 */
package kz.albevo.authentication.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SmsCodeConfirmationError : Parcelable {

    sealed class Event : SmsCodeConfirmationError() {

        @Parcelize
        data class RequestFailed(val message: String) : Event()

    }

    sealed class State : SmsCodeConfirmationError() {
        @Parcelize
        object NoError : State()

        @Parcelize
        data class WrongCode(val message: String) : State()
    }
}
