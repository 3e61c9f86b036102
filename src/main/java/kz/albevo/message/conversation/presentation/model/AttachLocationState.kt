package kz.albevo.message.conversation.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Location attach button: shown, disabled without permission, or hidden.
 */
@Parcelize
enum class AttachLocationState : Parcelable {
    Enabled,
    DisabledWithoutPermission,
    Gone
}
