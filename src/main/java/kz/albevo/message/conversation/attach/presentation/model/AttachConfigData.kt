/*
 * Parcelable bundle of attach-menu settings: a state for each kind (images, location and adverts)
 * plus visibility flags for the file and report options, passable through intents or bundles via
 * @Parcelize.
 */
package kz.albevo.message.conversation.attach.presentation.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import kz.albevo.message.conversation.presentation.model.AttachAdvertState
import kz.albevo.message.conversation.presentation.model.AttachImageState
import kz.albevo.message.conversation.presentation.model.AttachLocationState

@Parcelize
data class AttachConfigData(
    val attachImageState: AttachImageState,
    val attachLocationState: AttachLocationState,
    val attachAdvertState: AttachAdvertState,
    val isAttachFileVisible: Boolean,
    val isAttachReportVisible: Boolean
) : Parcelable
