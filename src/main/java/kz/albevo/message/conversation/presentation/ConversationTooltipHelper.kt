/*
 * Builds a TooltipAlert inside a non-focusable PopupWindow placed just above the anchor, and keeps
 * at most one such popup in popupWindow. A show first dismisses any earlier popup, then picks the
 * text for one of the two disabled states; the other states show nothing. onShown runs once the
 * popup is on screen.
 */
package kz.albevo.message.conversation.presentation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import kz.albevo.kolesadesign.dialog.tooltip.TooltipAlert
import kz.albevo.message.R
import kz.albevo.message.conversation.presentation.model.AttachImageState

/**
 * Shows, above the photo button, why a photo cannot be sent now. While an image uploads, a tap on
 * the tooltip cancels the upload; the close button only hides it.
 */
class ConversationTooltipHelper {

    private var popupWindow: PopupWindow? = null

    fun showImageSendDisabledMessage(
        context: Context,
        anchor: View,
        attachImageState: AttachImageState,
        onCancelUploadClick: () -> Unit,
        onShown: () -> Unit
    ) {
        // Enabled and Gone return before anything is dismissed or shown, and onShown is not called
        // for them.
        val message = when (attachImageState) {
            AttachImageState.DisabledWhileSending -> R.string.activity_conversation_send_image_while_sending_error
            AttachImageState.DisabledWithoutPermission -> R.string.permission_dialog_v2_open_gallery_body_text
            AttachImageState.Enabled, AttachImageState.Gone -> return
        }
        popupWindow?.dismiss()
        val tooltip = TooltipAlert(context).apply {
            setText(null, context.getString(message), null)
            showCloseButton()
        }
        val popup = PopupWindow(tooltip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        tooltip.setCloseClickListener { popup.dismiss() }
        // Only the while-sending tooltip reacts to a tap on its body, and it dismisses itself
        // before calling onCancelUploadClick.
        if (attachImageState == AttachImageState.DisabledWhileSending) {
            tooltip.setOnClickListener {
                popup.dismiss()
                onCancelUploadClick()
            }
        }
        popupWindow = popup
        // The tooltip is measured first because its height sets the offset. showAsDropDown puts
        // the popup's top at the anchor's bottom, so a 48 px anchor and a 120 px tooltip give
        // -168, and the popup ends at the anchor's top.
        tooltip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        popup.showAsDropDown(anchor, 0, -(anchor.height + tooltip.measuredHeight))
        onShown()
    }

    /**
     * [onHidden] runs only when a tooltip was shown.
     */
    fun hideImageSendDisabledMessage(onHidden: () -> Unit) {
        // The field is cleared before dismissing, so a second call finds nothing and does not run
        // onHidden again.
        val popup = popupWindow ?: return
        popupWindow = null
        popup.dismiss()
        onHidden()
    }
}
