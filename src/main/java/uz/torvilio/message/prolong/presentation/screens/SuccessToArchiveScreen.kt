/*
 * Confirmation screen for an advert moved to storage, showing a preview card filled from the
 * action data. Both the confirm button and the close icon dismiss the dialog, and the card's
 * title, price and image are set during construction.
 */
package uz.torvilio.message.prolong.presentation.screens

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kz.albevo.message.domain.model.component.ChangeAdvertStorageActionData
import kz.albevo.sdk.imageload.ImageLoadManager

import uz.torvilio.R

class SuccessToArchiveScreen constructor(
    private val parentDialog: BottomSheetDialogFragment,
    private val actionData: ChangeAdvertStorageActionData
) : BaseScreen(parentDialog, R.layout.layout_advert_send_to_archive) {

    init {
        setCloseClickListenerTo(R.id.layout_advert_send_to_archive_success_btn)
        setCloseClickListenerTo(R.id.layout_advert_send_to_archive_close_icon)
        initAdvertCard()
    }

    private fun initAdvertCard() {
        rootView().apply {
            // Lookups are nullable, so a layout lacking any card view skips that field instead of
            // crashing.
            val imageView: ImageView? = findViewById(R.id.layout_advert_preview_card_image)
            findViewById<TextView>(R.id.layout_advert_preview_card_model_name)?.text =
                actionData.advertTitle
            findViewById<TextView>(R.id.layout_advert_preview_card_price)?.text =
                actionData.advertPrice

            if (imageView != null) {
                loadImage(this, imageView)
            }
        }
    }

    private fun loadImage(rootView: View, toImage: ImageView) {
        // A null image address is passed as an empty string, the no-photo drawable is set as the
        // error resource, and the image is center-cropped.
        ImageLoadManager.with(rootView)
            .load(actionData.advertImage.orEmpty())
            .errorResource(R.drawable.message_ic_no_photo)
            .scale(ImageView.ScaleType.CENTER_CROP)
            .into(toImage)
    }
}
