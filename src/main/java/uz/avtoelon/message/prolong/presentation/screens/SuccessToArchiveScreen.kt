/*
 * Success screen for an advert sent to archive that shows a preview card with the title, price and
 * image taken from the action data. Both close views dismiss the dialog, and the card is filled
 * once in init, after the base class has inflated the layout.
 */
package uz.avtoelon.message.prolong.presentation.screens

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kz.albevo.message.domain.model.component.ChangeAdvertStorageActionData
import kz.albevo.sdk.imageload.ImageLoadManager
import uz.avtoelon.R

class SuccessToArchiveScreen(
    private val parentDialog: BottomSheetDialogFragment,
    private val actionData: ChangeAdvertStorageActionData
) : BaseScreen(parentDialog, R.layout.layout_advert_send_to_archive) {

    init {
        setCloseClickListenerTo(R.id.layout_advert_send_to_archive_success_btn)
        setCloseClickListenerTo(R.id.layout_advert_send_to_archive_close_icon)
        initAdvertCard()
    }

    private fun initAdvertCard() {
        rootView().run {
            // Each card view is looked up as nullable, so a layout without one of them skips that
            // field instead of failing.
            val advertImage: ImageView? = findViewById(R.id.layout_advert_preview_card_image)
            val advertModelName: TextView? = findViewById(R.id.layout_advert_preview_card_model_name)
            val advertPrice: TextView? = findViewById(R.id.layout_advert_preview_card_price)

            advertModelName?.text = actionData.advertTitle
            advertPrice?.text = actionData.advertPrice

            advertImage?.let { loadImage(rootView(), it) }
        }
    }

    private fun loadImage(rootView: View, toImage: ImageView) {
        // A null image address is passed on as an empty string, and errorResource sets the
        // no-photo drawable shown when loading fails.
        ImageLoadManager.with(rootView).load(actionData.advertImage.orEmpty())
            .errorResource(kz.albevo.message.R.drawable.message_ic_no_photo_114)
            .scale(ImageView.ScaleType.CENTER_CROP)
            .into(toImage)
    }
}
