/*
 * Builds the average price dialog with its description data put as a parcelable into a new
 * arguments Bundle, under the key the dialog reads back in onCreateView.
 */
package uz.avtoelon.advert.details.presentation

import android.os.Bundle

import uz.avtoelon.advert.details.presentation.model.AveragePriceDescriptionViewData

class AdvertDetailsAveragePriceBottomSheetDialogRouter {

    fun createDialogFragment(
        descriptionViewData: AveragePriceDescriptionViewData
    ): AdvertDetailsAveragePriceBottomSheetDialog {
        return AdvertDetailsAveragePriceBottomSheetDialog().apply {
            arguments = Bundle().apply {
                putParcelable(ADVERT_DETAILS_AVERAGE_PRICE_DATA_KEY, descriptionViewData)
            }
        }
    }
}
