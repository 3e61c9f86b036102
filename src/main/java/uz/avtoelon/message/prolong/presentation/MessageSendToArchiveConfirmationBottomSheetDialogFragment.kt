/*
 * Shows a bottom sheet asking the user to confirm moving an advert to the archive, with a preview
 * of its image, title and price. The message id and action data are read from the fragment's
 * arguments when the view is created, before any listener or preview uses them. The close icon and
 * close button share one listener that dismisses the sheet. The confirm button builds a follow-up
 * sheet through the injected router with the same action data and message id, shows it, and then
 * dismisses this one.
 */
package uz.avtoelon.message.prolong.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.koin.android.ext.android.inject
import kz.albevo.message.domain.model.component.ChangeAdvertStorageActionData
import kz.albevo.message.domain.model.component.MessageComponentModelActionData
import kz.albevo.sdk.imageload.ImageLoadManager
import uz.avtoelon.R
import uz.avtoelon.ui.widget.ExpandedBottomSheetDialogFragment

class MessageSendToArchiveConfirmationBottomSheetDialogFragment : ExpandedBottomSheetDialogFragment() {

    private val applyingServiceDialogRouter: MessageApplyingServiceBottomSheetDialogFragmentRouter by inject()

    /**
     * Holds Long.MIN_VALUE only until unpackArguments overwrites it from the arguments.
     */
    private var messageId: Long = Long.MIN_VALUE
    private lateinit var messageActionData: MessageComponentModelActionData

    private val closeListener = View.OnClickListener {
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.layout_confirm_send_to_archive, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val closeIcon = view.findViewById<View>(R.id.layout_confirm_send_to_archive_close_icon)
        val closeButton = view.findViewById<View>(R.id.layout_confirm_send_to_archive_btn_close)
        val confirmButton = view.findViewById<View>(R.id.layout_confirm_send_to_archive_btn_retry)

        // Must run before setConfirmListener and initPreview, because both read the lateinit
        // action data and initPreview reads it at once; calling either earlier would throw.
        unpackArguments()
        setCloseListeners(closeIcon)
        setCloseListeners(closeButton)
        setConfirmListener(confirmButton)
        initPreview(view)
    }

    private fun unpackArguments() {
        // A missing or wrongly typed argument throws a RuntimeException at once instead of leaving
        // the defaults in place.
        messageId = requireArguments().getSerializable("messageId") as? Long
            ?: throw RuntimeException("Expected value is not passed to args : messageId}")
        messageActionData = requireArguments().getSerializable("actionData") as? MessageComponentModelActionData
            ?: throw RuntimeException("Expected value is not passed to args : actionData}")
    }

    private fun setConfirmListener(closeButton: View) {
        closeButton.setOnClickListener {
            val dialogFragment = applyingServiceDialogRouter.createFragment(messageActionData, messageId)

            // With no attached activity nothing is shown and this sheet stays open.
            activity?.supportFragmentManager?.let { fragmentManager ->
                dialogFragment.show(fragmentManager, null)
                dismiss()
            }
        }
    }

    private fun setCloseListeners(closeButton: View) {
        closeButton.setOnClickListener(closeListener)
    }

    private fun initPreview(rootView: View) {
        val imageView = rootView.findViewById<ImageView>(R.id.layout_advert_preview_card_image)
        val modelTextView = rootView.findViewById<TextView>(R.id.layout_advert_preview_card_model_name)
        val priceTextView = rootView.findViewById<TextView>(R.id.layout_advert_preview_card_price)
        // The cast requires the action data to be a ChangeAdvertStorageActionData; any other
        // subtype throws ClassCastException here.
        val advertInfo = (messageActionData as ChangeAdvertStorageActionData)

        // A null image URL is passed as an empty string, and if loading fails the no-photo
        // drawable is shown instead.
        ImageLoadManager.with(rootView)
            .load(advertInfo.advertImage ?: "")
            .errorResource(kz.albevo.message.R.drawable.message_ic_no_photo_114)
            .scale(ImageView.ScaleType.CENTER_CROP)
            .into(imageView)
        modelTextView.text = (advertInfo.advertTitle ?: "")
        priceTextView.text = (advertInfo.advertPrice ?: "")
    }
}
