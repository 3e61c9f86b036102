/*
 * Sealed parent of action data; actionType defaults to InitialFromReactivation when omitted.
 */
package kz.albevo.message.domain.model.component

import android.os.Parcelable
import java.io.Serializable

sealed class MessageComponentModelActionData(
    val actionType: ActionType = ActionType.InitialFromReactivation
) : Parcelable, Serializable
