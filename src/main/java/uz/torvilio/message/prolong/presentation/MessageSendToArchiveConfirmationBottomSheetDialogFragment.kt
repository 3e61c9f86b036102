/*
 * Shows a bottom sheet that asks the user to confirm sending an advert to the archive, with a
 * preview card of the advert's image, title and price. onViewCreated first reads the arguments set
 * by the matching router. It then wires the close icon and the cancel button to dismiss the sheet.
 * The confirm button passes the same action data and message id to the applying-service dialog
 * router, shows that dialog and then dismisses this one.
 */
package uz.torvilio.message.prolong.presentation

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

import uz.torvilio.R
import uz.torvilio.ui.widget.ExpandedBottomSheetDialogFragment

class MessageSendToArchiveConfirmationBottomSheetDialogFragment :
    ExpandedBottomSheetDialogFragment() {
    /**
     * Holds Long.MIN_VALUE only until unpackArguments copies in the id passed through the
     * arguments.
     */
    private var messageId: Long = Long.MIN_VALUE
    private val applyingServiceDialogRouter: MessageApplyingServiceBottomSheetDialogFragmentRouter by inject()
    private lateinit var messageActionData: MessageComponentModelActionData
    private val closeListener = View.OnClickListener { dismiss() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.layout_confirm_send_to_archive, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val crossSign = view.findViewById<View>(R.id.layout_confirm_send_to_archive_close_icon)
        val cancelButton = view.findViewById<View>(R.id.layout_confirm_send_to_archive_btn_close)
        val confirmButton = view.findViewById<View>(R.id.layout_confirm_send_to_archive_btn_retry)

        // Must run before the listeners and the preview, because initPreview reads the lateinit
        // action data and would throw if it were not yet set.
        unpackArguments()
        setCloseListeners(crossSign)
        setCloseListeners(cancelButton)
        setConfirmListener(confirmButton)
        initPreview(view)
    }

    private fun unpackArguments() {
        // Both keys are required, so a missing or wrongly typed value throws a RuntimeException at
        // once instead of leaving the fields at their defaults.
        val messageId = requireArguments().getSerializable("messageId") as? Long
            ?: throw RuntimeException("Expected value is not passed to args : messageId}")
        val actionData = requireArguments().getSerializable("actionData") as? MessageComponentModelActionData
            ?: throw RuntimeException("Expected value is not passed to args : actionData}")
        this.messageId = messageId
        messageActionData = actionData
    }

    private fun setConfirmListener(view: View) {
        view.setOnClickListener {
            val applyingServiceDialog =
                applyingServiceDialogRouter.createFragment(messageActionData, messageId)
            // With no activity the click returns early and this sheet stays open, so the sheet is
            // dismissed only after the next dialog has been shown.
            activity
                ?.supportFragmentManager
                ?.let { applyingServiceDialog.show(it, null) } ?: return@setOnClickListener
            dismiss()
        }
    }

    private fun setCloseListeners(view: View) {
        view.setOnClickListener(closeListener)
    }

    private fun initPreview(rootView: View) {
        val previewImageView = rootView.findViewById<ImageView>(R.id.layout_advert_preview_card_image)
        val modelNameView = rootView.findViewById<TextView>(R.id.layout_advert_preview_card_model_name)
        val priceView = rootView.findViewById<TextView>(R.id.layout_advert_preview_card_price)
        (messageActionData as ChangeAdvertStorageActionData).let {
            // A null image URL is passed as an empty string, and a failed load shows the no-photo
            // drawable.
            ImageLoadManager.with(rootView).load(it.advertImage ?: "")
                .errorResource(R.drawable.message_ic_no_photo)
                .scale(ImageView.ScaleType.CENTER_CROP).into(previewImageView)

            modelNameView.text = it.advertTitle ?: ""
            priceView.text = it.advertPrice ?: ""
        }
    }
}
