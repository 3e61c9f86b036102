package kz.albevo.message.conversation.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Image attach button: shown, disabled while an image uploads, disabled without permission, or hidden.
 */
@Parcelize
enum class AttachImageState : Parcelable {
    Enabled,
    DisabledWhileSending,
    DisabledWithoutPermission,
    Gone
}
