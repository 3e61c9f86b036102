/*
 * Creates the success sheet with the feedback type and optional similar adverts in its arguments,
 * under the same keys the sheet reads.
 */
package uz.avtoelon.advert.details.presentation.pro

import android.os.Bundle

import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2

import uz.avtoelon.advert.details.domain.model.FeedbackProType

class FeedbackProSuccessRouter {
    fun newInstance(
        type: FeedbackProType,
        similarAdverts: List<AdvertisementV2>? = null,
    ): FeedbackProSuccessBottomSheetFragment {
        return FeedbackProSuccessBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putSerializable(FEEDBACK_PRO_TYPE, type)
                // A null or non-ArrayList list is stored as null, so the sheet then shows only its
                // OK button.
                putParcelableArrayList(FEEDBACK_SIMILAR_ADVERTS, similarAdverts as? ArrayList<AdvertisementV2> )
            }
        }
    }
}
