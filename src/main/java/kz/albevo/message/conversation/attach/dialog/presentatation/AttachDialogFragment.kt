/*
 * Builds the attach bottom sheet from an AttachConfigData passed in its arguments. Each item is
 * shown or hidden, and dimmed or not, from that config. Every tap is forwarded to the hosting
 * activity when it is a ConversationContract.View. The tooltip methods read the same config and
 * show the reason for a disabled image or location item in a text view of the sheet.
 */
package kz.albevo.message.conversation.attach.dialog.presentatation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kz.albevo.message.R
import kz.albevo.message.conversation.attach.presentation.model.AttachConfigData
import kz.albevo.message.conversation.presentation.ConversationContract
import kz.albevo.message.conversation.presentation.model.AttachAdvertState
import kz.albevo.message.conversation.presentation.model.AttachImageState
import kz.albevo.message.conversation.presentation.model.AttachLocationState

private const val KEY_ATTACH_CONFIG_DATA = "attach_config_data"
private const val DISABLED_ITEM_ALPHA = 0.4F

/**
 * What can be attached to a message: photo, own advert, location, file and report. Taps go to the
 * conversation screen, which decides; disabled items stay tappable so that their reason can be
 * shown here.
 */
class AttachDialogFragment : BottomSheetDialogFragment(), AttachDialogTooltipListener {

    companion object {
        fun newInstance(attachConfigData: AttachConfigData) = AttachDialogFragment().apply {
            // The config travels in the arguments, so a re-created fragment reads the same one.
            arguments = bundleOf(KEY_ATTACH_CONFIG_DATA to attachConfigData)
        }
    }

    private lateinit var attachConfigData: AttachConfigData
    private var messageText: TextView? = null

    private val conversationView: ConversationContract.View?
        get() = activity as? ConversationContract.View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_attach, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws when the config is missing; it is read here, so the tooltip methods must not run
        // before onViewCreated.
        attachConfigData = requireNotNull(requireArguments().getParcelable(KEY_ATTACH_CONFIG_DATA))
        messageText = view.findViewById(R.id.dialog_attach_message)
        with(attachConfigData) {
            bindItem(view, R.id.dialog_attach_image, attachImageState != AttachImageState.Gone,
                attachImageState == AttachImageState.Enabled) { conversationView?.onAttachImageClick() }
            // The advert item is shown only when enabled and is never dimmed. The image and
            // location items stay visible but dimmed when disabled. File and report follow their
            // flags at full alpha.
            bindItem(view, R.id.dialog_attach_advert, attachAdvertState == AttachAdvertState.Enabled, true) {
                conversationView?.onAttachAdvertClick()
            }
            bindItem(view, R.id.dialog_attach_location, attachLocationState != AttachLocationState.Gone,
                attachLocationState == AttachLocationState.Enabled) { conversationView?.onAttachLocationClick() }
            bindItem(view, R.id.dialog_attach_file, isAttachFileVisible, true) { conversationView?.onAttachFileClick() }
            bindItem(view, R.id.dialog_attach_report, isAttachReportVisible, true) { conversationView?.onAttachReportClick() }
        }
    }

    override fun onDestroyView() {
        // Dropped with the view, so the fragment holds no view after it is destroyed; showMessage
        // then does nothing.
        messageText = null
        super.onDestroyView()
    }

    override fun onShowImageSendDisabledMessage() {
        val message = when (attachConfigData.attachImageState) {
            AttachImageState.DisabledWhileSending -> R.string.activity_conversation_send_image_while_sending_error
            AttachImageState.DisabledWithoutPermission -> R.string.permission_dialog_v2_open_gallery_body_text
            // Enabled and Gone show no message; the when lists every state, so a new state must be
            // handled here.
            AttachImageState.Enabled, AttachImageState.Gone -> return
        }
        showMessage(message)
    }

    override fun onShowLocationSendDisabledMessage() {
        if (attachConfigData.attachLocationState == AttachLocationState.DisabledWithoutPermission) {
            // Only a missing permission has a message; the other states show nothing.
            showMessage(R.string.permission_dialog_access_location_body_text)
        }
    }

    private fun bindItem(root: View, id: Int, isVisible: Boolean, isEnabled: Boolean, onClick: () -> Unit) {
        val item = root.findViewById<View>(id)
        item.visibility = if (isVisible) View.VISIBLE else View.GONE
        item.alpha = if (isEnabled) 1F else DISABLED_ITEM_ALPHA
        item.setOnClickListener { onClick() }
    }

    private fun showMessage(message: Int) {
        messageText?.apply {
            setText(message)
            visibility = View.VISIBLE
        }
    }
}
