package kz.albevo.message.conversation.attach.dialog.presentatation

/**
 * Messages the attach dialog shows in place when a tapped item can't be used now.
 */
interface AttachDialogTooltipListener {

    fun onShowImageSendDisabledMessage()

    fun onShowLocationSendDisabledMessage()
}
