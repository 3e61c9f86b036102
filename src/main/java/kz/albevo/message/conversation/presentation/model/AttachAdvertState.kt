package kz.albevo.message.conversation.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Own-advert attach button: shown or hidden.
 */
@Parcelize
enum class AttachAdvertState : Parcelable {
    Enabled,
    Gone
}
